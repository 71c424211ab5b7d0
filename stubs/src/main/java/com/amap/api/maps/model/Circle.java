// Stand-in for AMap's map SDK (com.amap.api.maps.model.Circle), which can't be had here: a circle
// on the map view, radius in metres.
package com.amap.api.maps.model;

import android.view.View;

public class Circle {

    private final View map;
    private LatLng center;
    private double radius;
    private int strokeColor;
    private int fillColor;
    private final float strokeWidth;
    private boolean visible = true;

    /**
     * Made by the map, which draws it on the map view.
     */
    public Circle(CircleOptions options, View map) {
        this.map = map;
        center = options.center;
        radius = options.radius;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        map.invalidate();
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        map.invalidate();
    }

    public double getRadius() {
        return radius;
    }

    public void setFillColor(int color) {
        fillColor = color;
        map.invalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        map.invalidate();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }
}
