/*
 * Zooms the school map to level 18 once, when the first camera move after a location request
 * finishes.
 */
package cn.solbenix.hk.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

  class SchoolCameraListener
    implements AMap.OnCameraChangeListener
  {
    final SchoolAdressActivity activity;

    SchoolCameraListener(SchoolAdressActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition)
    {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition)
    {
      // locationReceived is set by SchoolLocationSource.activate; clearing it stops the zoom's own
      // camera-finish callback, and any later move, from zooming again.
      if (this.activity.locationReceived)
      {
        this.activity.changeCamera(CameraUpdateFactory.zoomTo(18.0F), null);
        this.activity.locationReceived = false;
      }
    }
  }
