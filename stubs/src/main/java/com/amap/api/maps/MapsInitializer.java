// Stand-in for AMap's map SDK (com.amap.api.maps.MapsInitializer), which can't be had here: the
// folder for offline map data, which the plain map drawn here doesn't read.
package com.amap.api.maps;

public class MapsInitializer {

    public static String sdcardDir;
}
