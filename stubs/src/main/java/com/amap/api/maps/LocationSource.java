// Stand-in for AMap's map SDK (com.amap.api.maps.LocationSource), which can't be had here: what
// feeds the map's my-location layer; the map activates it when that layer is switched on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
