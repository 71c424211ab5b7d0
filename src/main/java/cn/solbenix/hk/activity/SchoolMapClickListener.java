/*
 * Lets a map tap pick a new school point by moving the center marker to the tapped spot and
 * starting a reverse geocode for its address. Taps are ignored in read-only mode or when the
 * checked watch's user is not the admin. A center marker that stood on a search result (tag 0) is
 * first replaced by a plain copy, so the result stays on the map.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.HKApplication;
import cn.solbenix.hk.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Poi;
import com.amap.api.services.core.LatLonPoint;

  class SchoolMapClickListener
    implements AMap.OnMapClickListener
  {
    final SchoolAdressActivity activity;

    SchoolMapClickListener(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
      // A null checked watch passes the admin check below, so the tap is handled.
      if (this.activity.readOnly)
        return;
      // Only the watch admin may pick a location
      if ((HKApplication.getInstance().getCheckWatch() != null) && (!HKApplication.getInstance().getCheckWatch().isAdmin.equals("1")))
        return;
      this.activity.currentLatLng = latLng;
      // selected false means the geocode reply only fills the address and does not close the
      // screen.
      this.activity.selected = false;
      if (this.activity.centerMarker != null)
      {
        // Tag 0 marks search-result markers from SchoolPoiSearchListener; the copy keeps that tag
        // and takes the center marker's place in the markers list.
        Integer tag = (Integer)this.activity.centerMarker.getObject();
        if ((tag != null) && (tag.equals(0)))
        {
          Marker plainMarker = this.activity.addPoiMarker(new Poi(this.activity.centerMarker.getTitle(), this.activity.centerMarker.getPosition()), R.drawable.blank);
          this.activity.markers.add(plainMarker);
          this.activity.markers.remove(this.activity.centerMarker);
          plainMarker.setObject(0);
        }
        this.activity.centerMarker.remove();
      }
      // The new center marker has an empty title and no tag, so the next tap or marker click just
      // removes it instead of keeping a copy.
      this.activity.centerMarker = this.activity.addPoiMarker(new Poi("", this.activity.currentLatLng), R.drawable.blank);
      this.activity.regeocode(new LatLonPoint(this.activity.currentLatLng.latitude, this.activity.currentLatLng.longitude));
    }
  }
