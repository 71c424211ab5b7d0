// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeResult), which can't be
// had here: the answer to a RegeocodeQuery.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
