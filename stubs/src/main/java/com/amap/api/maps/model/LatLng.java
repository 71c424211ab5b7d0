// Stand-in for AMap's map SDK (com.amap.api.maps.model.LatLng), which can't be had here: a
// position on the map.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given, while AMap's LatLng clamps the latitude and wraps the longitude into
        // range.
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
