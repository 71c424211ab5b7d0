/*
 * On a marker tap, pans the camera smoothly to the marker and starts the activity's bounce
 * animation at the marker's position.
 */
package cn.solbenix.hk.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;

class FootprintMarkerClickListener implements AMap.OnMarkerClickListener
{
    final FootprintActivity activity;

    FootprintMarkerClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.aMap.animateCamera(CameraUpdateFactory.changeLatLng(marker.getPosition()));
        activity.bounceMarker(marker, marker.getPosition());
        // Returning false does not consume the event, so the map's own default marker handling
        // still runs.
        return false;
    }
}
