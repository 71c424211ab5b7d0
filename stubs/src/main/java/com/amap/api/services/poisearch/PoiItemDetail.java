// Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiItemDetail), which can't be
// had here: the type of a place-detail answer, which this stand-in never gives.
package com.amap.api.services.poisearch;

public class PoiItemDetail {

    private PoiItemDetail() {
    }
}
