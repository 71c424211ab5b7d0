// Stand-in for AMap's map SDK (com.amap.api.maps.Projection), which can't be had here: turns map
// positions into points on the map view and back (Web Mercator, 256 dp tiles, centred on the
// camera).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final double worldSize;
    private final double centreX;
    private final double centreY;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, float density, int width, int height) {
        this.worldSize = 256.0 * density * Math.pow(2, zoom);
        this.centreX = x(target.longitude);
        this.centreY = y(target.latitude);
        this.width = width;
        this.height = height;
    }

    private double x(double longitude) {
        return (longitude + 180.0) / 360.0 * worldSize;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng position) {
        return new Point((int) Math.round(x(position.longitude) - centreX + width / 2.0),
                (int) Math.round(y(position.latitude) - centreY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - width / 2.0 + centreX;
        double y = point.y - height / 2.0 + centreY;
        double longitude = x / worldSize * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    /**
     * Length on the view of the given metres at the given latitude.
     */
    float toScreenLength(double metres, double latitude) {
        return (float) (metres / (40075016.686 * Math.cos(Math.toRadians(latitude)) / worldSize));
    }
}
