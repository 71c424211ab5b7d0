/*
 * Hides the pop-up of the last marker whose info window was built whenever the user taps the map.
 * Nothing happens if no info window has been built yet.
 */
package cn.solbenix.hk.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

class FootprintMapClickListener implements AMap.OnMapClickListener {
    final FootprintActivity activity;

    FootprintMapClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (activity.endMarker != null) {
            activity.endMarker.hideInfoWindow();
        }
    }
}
