// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeQuery), which can't be
// had here: a reverse geocoding request for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        // Radius and latLonType are ignored here, while AMap searches within the radius.
        this.point = point;
    }
}
