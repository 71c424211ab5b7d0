// Stand-in for AMap's map SDK (com.amap.api.maps.model.Polyline), which can't be had here: a line
// through points on the map view.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final List<Polyline> layer;
    private final View map;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /**
     * Made by the map, which keeps it in layer and draws it on the map view.
     */
    public Polyline(PolylineOptions options, List<Polyline> layer, View map) {
        this.layer = layer;
        this.map = map;
        points = new ArrayList<LatLng>(options.points);
        color = options.color;
        width = options.width;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        layer.remove(this);
        map.invalidate();
    }
}
