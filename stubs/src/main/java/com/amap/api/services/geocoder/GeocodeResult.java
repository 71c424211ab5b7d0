// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.GeocodeResult), which can't be
// had here: the type of a forward geocoding answer, which this stand-in never gives.
package com.amap.api.services.geocoder;

public class GeocodeResult {

    private GeocodeResult() {
    }
}
