// Stand-in for AMap's map SDK (com.amap.api.maps.model.Poi), which can't be had here: a named
// place on the map.
package com.amap.api.maps.model;

public class Poi {

    private final String name;
    private final LatLng coordinate;

    public Poi(String name, LatLng coordinate) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
