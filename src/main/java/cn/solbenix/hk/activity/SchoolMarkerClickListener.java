/*
 * Makes a tapped marker the new center selection. It shows the marker's title, records its
 * position, turns the previous center marker back into a plain marker in the markers list, and
 * places a fresh center marker at the tapped spot. When the tapped marker is a search result (tag
 * 0), the new center marker takes its place in the list.
 */
package cn.solbenix.hk.activity;

import android.text.TextUtils;

import cn.solbenix.hk.R;
import cn.solbenix.hk.log.LogUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;

  class SchoolMarkerClickListener
    implements AMap.OnMarkerClickListener
  {
    final SchoolAdressActivity activity;

    SchoolMarkerClickListener(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
      LogUtil.logInfo("" + marker.getObject());
      // An empty title leaves the address view as it was.
      if (!TextUtils.isEmpty(marker.getTitle()))
        this.activity.addressView.setText(marker.getTitle());
      this.activity.currentLatLng = marker.getPosition();
      Integer tag = null;
      if (this.activity.centerMarker != null)
        tag = (Integer)this.activity.centerMarker.getObject();
      // Unlike the map-click path, any tagged center marker gets a copy, but the copy only keeps
      // the tag when it was 0.
      if ((this.activity.centerMarker != null) && (tag != null))
      {
        Marker plainMarker = this.activity.addPoiMarker(new Poi(this.activity.centerMarker.getTitle(), this.activity.centerMarker.getPosition()), R.drawable.blank);
        this.activity.markers.add(plainMarker);
        this.activity.markers.remove(this.activity.centerMarker);
        if (tag.equals(0))
          plainMarker.setObject(0);
      }
      if (this.activity.centerMarker != null)
        this.activity.centerMarker.remove();
      this.activity.centerMarker = this.activity.addPoiMarker(new Poi(marker.getTitle(), this.activity.currentLatLng), R.drawable.blank);
      // A tapped search result is removed from the map and the list, and the new center marker
      // takes its tag and list slot, so the result is not drawn twice.
      if ((marker.getObject() != null) && (marker.getObject().equals(0)))
      {
        marker.remove();
        this.activity.centerMarker.setObject(0);
        this.activity.markers.add(this.activity.centerMarker);
        this.activity.markers.remove(marker);
      }
      this.activity.jumpMarker(this.activity.centerMarker, marker.getPosition());
      // pendingName takes the marker title with no geocode; returning true tells AMap the click is
      // consumed.
      this.activity.pendingName = marker.getTitle();
      return true;
    }
  }
