package cn.solbenix.hk.fragment;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;

import cn.solbenix.hk.log.LogUtil;

/**
 * Only reverse geocoding is handled; forward geocode results are ignored.
 */
class GeocodeListener implements OnGeocodeSearchListener {

    final CallPhoneFragment fragment;

    GeocodeListener(CallPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int code) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int code) {
        // A failed search (nonzero code) may bring no result or address; the view keeps its text.
        if (code != 0 || result == null || result.getRegeocodeAddress() == null) {
            return;
        }
        // The address is trimmed before it is shown and logged.
        fragment.addressView.setText(result.getRegeocodeAddress().getFormatAddress().trim());
        LogUtil.logInfo("CallPhoneFragment:setOnGeocodeSearchListener->" +
                result.getRegeocodeAddress().getFormatAddress().trim());

    }

}
