// Stand-in for AMap's map SDK (com.amap.api.maps.CameraUpdate), which can't be had here: a change
// of the map's centre or zoom level.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
