/*
 * Registers for point-of-interest taps on the map but ignores them, so tapping a POI has no
 * effect.
 */
package cn.solbenix.hk.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Poi;

class FootprintPoiClickListener implements AMap.OnPOIClickListener
{
    final FootprintActivity activity;

    FootprintPoiClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPOIClick(Poi poi)
    {
    }
}
