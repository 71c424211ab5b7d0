// Stand-in for AMap's map SDK (com.amap.api.maps.model.Marker), which can't be had here: a marker
// on the map view, with its position, texts, icon and the object the app hangs on it. Its info
// window, when shown, is a child of the map view tagged with the marker.
package com.amap.api.maps.model;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class Marker {

    private final List<Marker> layer;
    private final ViewGroup map;
    private LatLng position;
    private String title;
    private String snippet;
    private Object object;
    private BitmapDescriptor icon;
    private boolean visible = true;
    private boolean flat;
    private float anchorU;
    private float anchorV;

    /**
     * Made by the map, which keeps it in layer and draws it on the map view.
     */
    public Marker(MarkerOptions options, List<Marker> layer, ViewGroup map) {
        this.layer = layer;
        this.map = map;
        position = options.position;
        icon = options.icon;
        snippet = options.snippet;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            hideInfoWindow();
        }
        changed();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setFlat(boolean flat) {
        // Only stored and never read here, so a flat marker is drawn like any other, while in AMap
        // a flat marker lies flat on the map and turns with it.
        this.flat = flat;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        changed();
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public void hideInfoWindow() {
        for (int i = map.getChildCount() - 1; i >= 0; i--) {
            if (map.getChildAt(i).getTag() == this) {
                map.removeViewAt(i);
            }
        }
    }

    public void remove() {
        hideInfoWindow();
        layer.remove(this);
        map.invalidate();
    }

    private void changed() {
        map.invalidate();
        // An open info window follows the marker.
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            if (child.getTag() == this) {
                map.requestLayout();
            }
        }
    }
}
