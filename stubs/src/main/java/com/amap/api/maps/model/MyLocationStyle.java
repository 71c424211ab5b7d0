// Stand-in for AMap's map SDK (com.amap.api.maps.model.MyLocationStyle), which can't be had here:
// how the map draws the phone's own position and its accuracy circle.
package com.amap.api.maps.model;

import android.graphics.Color;

public class MyLocationStyle {

    private BitmapDescriptor myLocationIcon;
    private int strokeColor = Color.rgb(30, 120, 230);
    private int radiusFillColor = Color.argb(60, 30, 120, 230);
    private float strokeWidth = 1f;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return myLocationIcon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
