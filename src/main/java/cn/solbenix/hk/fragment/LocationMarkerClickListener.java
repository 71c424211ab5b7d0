/*
 * Listens for marker taps on the map and takes no action of its own, leaving each tap to the map.
 */
package cn.solbenix.hk.fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 点击标记的事件
 * 
 */
class LocationMarkerClickListener implements AMap.OnMarkerClickListener {
    /**
     * 指向Outter Class 对象的引用
     */
    final LocationFragment fragment;
    
    LocationMarkerClickListener(final LocationFragment f) {
        fragment = f;
    }
    
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false tells the map the tap was not consumed, so its default handling of the
        // tap still runs.
        return false;
    }
    
}
