/*
 * Reacts to location fixes for the footprint map. Each fix replaces the start marker with a new
 * one at the fix's coordinates, and a fix arriving while activated is set also centers and zooms
 * the camera. The listener shares the activity's startMarker, activated flag and aMap with the
 * other footprint listeners. The Location-based and provider callbacks do nothing.
 */
package cn.solbenix.hk.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

import cn.solbenix.hk.R;

class FootprintLocationListener implements AMapLocationListener
{
    final FootprintActivity activity;

    FootprintLocationListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is ignored when the fix is null or the activity's locationChangedListener is null.
        if (null != activity.locationChangedListener && aMapLocation != null) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            if (activity.startMarker != null) {
                // Removing the old marker first keeps a single start marker on the map; without it
                // each fix would leave another one behind.
                activity.startMarker.remove();
            }
            activity.startMarker = activity.addMarker(latLng, R.mipmap.start, activity.getStringById(R.string.start));
            // Only center the map on the first fix
            if (activity.activated) {
                activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                // The zoom to level 16 is a separate camera move, applied after the center change.
                activity.aMap.moveCamera(CameraUpdateFactory.zoomTo(16F));
            }
            // Cleared after every accepted fix, so later fixes only move the marker and leave the
            // camera alone until activated is set again.
            activity.activated = false;
        }
    }

    @Override
    public void onProviderDisabled(String provider)
    {

    }

    @Override
    public void onProviderEnabled(String provider)
    {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
