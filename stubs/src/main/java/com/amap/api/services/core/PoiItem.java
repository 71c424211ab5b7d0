// Stand-in for AMap's search SDK (com.amap.api.services.core.PoiItem), which can't be had here:
// one place found by PoiSearch.
package com.amap.api.services.core;

public class PoiItem {

    private final LatLonPoint point;
    private final String title;

    public PoiItem(LatLonPoint point, String title) {
        this.point = point;
        this.title = title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }
}
