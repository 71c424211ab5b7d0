// Stand-in for AMap's map SDK (com.amap.api.maps.model.CameraPosition), which can't be had here:
// where the map looks (centre and zoom level).
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
