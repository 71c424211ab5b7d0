// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationListener), which can't be
// had here: a LocationListener that also takes AMap's fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
