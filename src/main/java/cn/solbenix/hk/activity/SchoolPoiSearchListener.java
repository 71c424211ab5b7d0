/*
 * Handles keyword POI search replies for the school address screen. The loading indicator is
 * hidden first. A successful reply matching the activity's current poiQuery replaces the shown
 * markers with one tag-0 marker per POI and centers the map on the first POI at zoom 16. Failed,
 * null or empty replies show a no-result toast, while a successful reply for an older query is
 * dropped without a toast.
 */
package cn.solbenix.hk.activity;

import cn.solbenix.hk.R;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.Iterator;
import java.util.List;

  class SchoolPoiSearchListener
    implements PoiSearch.OnPoiSearchListener
  {
    final SchoolAdressActivity activity;

    SchoolPoiSearchListener(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode)
    {
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode)
    {
      // Runs before any check, so the loading indicator is hidden whatever the outcome.
      this.activity.dismissLoading();
      if (rCode == 0)
      {
        if ((poiResult != null) && (poiResult.getQuery() != null))
        {
          // Comparing with the activity's latest query discards replies to earlier searches that a
          // newer search has replaced.
          if (poiResult.getQuery().equals(this.activity.poiQuery))
          {
            this.activity.poiResult = poiResult;
            List<PoiItem> poiItems = this.activity.poiResult.getPois();
            if ((poiItems != null) && (poiItems.size() > 0))
            {
              // Markers are cleared only when there are new results, so an empty reply leaves the
              // previous markers on the map.
              this.activity.clearMarkers();
              Iterator<PoiItem> iter = poiItems.iterator();
              Marker marker;
              while (iter.hasNext())
              {
                PoiItem item = iter.next();
                // cityName from the last reverse geocode and the POI title are passed to
                // addMarkerAt; tag 0 lets the map and marker click listeners recognise the marker
                // as a search result.
                marker = this.activity.addMarkerAt(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), this.activity.cityName,item.getTitle(), R.drawable.blank);
                marker.setObject(0);
                this.activity.markers.add(marker);
              }
              LatLng latLng = new LatLng(poiItems.get(0).getLatLonPoint().getLatitude(), poiItems.get(0).getLatLonPoint().getLongitude());
              // The camera centers on the first result and then zooms to 16, as two separate
              // moves.
              this.activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
              this.activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(16.0F));
              return;
            }
            // The current search found nothing.
            this.activity.showToast(this.activity.getStringById(R.string.no_result));
          }
        }
        else
        {
          this.activity.showToast(this.activity.getStringById(R.string.no_result));
          return;
        }
      }
      else
      {
        this.activity.showToast(this.activity.getStringById(R.string.no_result));
      }
    }
  }
