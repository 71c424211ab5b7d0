// Stand-in for AMap's search SDK (com.amap.api.services.core.AMapException), which can't be had
// here: the error a search request is refused with.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
