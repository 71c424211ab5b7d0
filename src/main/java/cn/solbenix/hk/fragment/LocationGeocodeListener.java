package cn.solbenix.hk.fragment;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import cn.solbenix.hk.log.LogUtil;

/**
 * 逆地理编码，显示地址信息
 * 
 */
class LocationGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * 指向Outter Class 对象的引用
     */
    final LocationFragment fragment;
    
    LocationGeocodeListener(final LocationFragment f) {
        fragment = f;
    }
    
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed search (nonzero rCode) may bring no result or address; the view keeps its text.
        if (rCode != 0 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        // The trimmed formatted address replaces the address text and is then logged.
        fragment.addressView.setText(result.getRegeocodeAddress().getFormatAddress().trim());
        LogUtil.logInfo("LocationFragment:setOnGeocodeSearchListener->"
                + result.getRegeocodeAddress().getFormatAddress().trim());
    }
    
    /**
     * Forward geocoding results are not used. Only reverse lookups update the view.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        
    }
    
}
