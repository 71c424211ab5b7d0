/*
 * Builds the map's info-window views for the fragment. Both callbacks record the marker as the
 * fragment's clicked marker, inflate the same layout and let the fragment fill it, so a full
 * window and its contents come out identical.
 */
package cn.solbenix.hk.fragment;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import cn.solbenix.hk.R;

/**
 * 信息窗口
 * 
 */
class LocationInfoWindowAdapter implements AMap.InfoWindowAdapter {
    /**
     * 指向Outter Class 对象的引用
     */
    final LocationFragment fragment;
    
    LocationInfoWindowAdapter(final LocationFragment f) {
        fragment = f;
    }
    
    @Override
    public View getInfoWindow(final Marker marker) {
        // The marker is recorded before filling, so the fragment already holds the marker whose
        // window is being built when fillInfoWindow runs.
        fragment.clickedMarker = marker;
        // Inflated with no parent because the map, not a view group, hosts the returned view.
        View view = fragment.activity.getLayoutInflater().inflate(
                R.layout.fragment_location_infowindow, null);
        fragment.fillInfoWindow(marker, view);
        return view;
    }
    
    @Override
    public View getInfoContents(final Marker marker) {
        fragment.clickedMarker = marker;
        View view = fragment.activity.getLayoutInflater().inflate(
                R.layout.fragment_location_infowindow, null);
        fragment.fillInfoWindow(marker, view);
        return view;
    }
}
