// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation), which can't be had here:
// a host fix with the address and area code worked out from its coordinates.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address().getFormatAddress();
    }

    public String getAdCode() {
        return address().getAdCode();
    }

    private RegeocodeAddress address() {
        return new RegeocodeAddress(new LatLonPoint(getLatitude(), getLongitude()));
    }
}
