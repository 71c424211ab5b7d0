// Stand-in for AMap's map SDK (com.amap.api.maps.UiSettings), which can't be had here: the map's
// control settings, kept; the plain map drawn here has no controls to show.
package com.amap.api.maps;

public class UiSettings {

    boolean scaleControlsEnabled = true;
    boolean zoomControlsEnabled = true;
    boolean rotateGesturesEnabled = true;
    boolean myLocationButtonEnabled;
    int zoomPosition;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }
}
