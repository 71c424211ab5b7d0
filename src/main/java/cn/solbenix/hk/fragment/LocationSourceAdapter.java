/*
 * Lets the map start and stop location updates through the fragment. activate creates a location
 * manager only when none exists and registers the fragment for network-only fixes every 30000 ms
 * or 10 units of movement. deactivate unregisters, destroys and clears the manager, so the next
 * activate starts afresh.
 */
package cn.solbenix.hk.fragment;

import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.LocationSource;

/**
 * 定位
 * 
 */
class LocationSourceAdapter implements LocationSource {
    /**
     * 指向Outter Class 对象的引用
     */
    final LocationFragment fragment;
    
    LocationSourceAdapter(final LocationFragment f) {
        fragment = f;
    }
    
    @Override
    public void deactivate() {
        if (fragment.locationManager != null) {
            fragment.locationManager.removeUpdates(fragment);
            fragment.locationManager.destroy();
        }
        
        // The field is cleared even when it was already null, so activate's null check creates a
        // new manager next time.
        fragment.locationManager = null;
    }
    
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // This check keeps a repeated activate from registering the fragment a second time.
        if (fragment.locationManager == null) {
            fragment.locationManager = LocationManagerProxy.getInstance(fragment.activity);
            
            // 纯网络定位，不使用gps
            fragment.locationManager.setGpsEnable(false);
            
            // 获取地址信息，时间，经度，纬度
            fragment.locationManager.requestLocationData("lbs", 30000,
                    10, fragment);
        }
    }
}
