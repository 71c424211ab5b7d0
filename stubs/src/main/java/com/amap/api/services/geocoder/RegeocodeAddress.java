// Stand-in for AMap's search SDK (com.amap.api.services.geocoder.RegeocodeAddress), which can't be
// had here. With no place names to hand, the address is made from the coordinates: the city is
// the one-degree cell the point lies in ("39°N 116°E"), the formatted address adds the
// coordinates, and the area code numbers the cell.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class RegeocodeAddress {

    private final String city;
    private final String formatAddress;
    private final String adCode;

    public RegeocodeAddress(LatLonPoint point) {
        int latCell = (int) Math.floor(point.getLatitude());
        int lonCell = (int) Math.floor(point.getLongitude());
        city = String.format(Locale.US, "%d°%s %d°%s", Math.abs(latCell), latCell < 0 ? "S" : "N",
                Math.abs(lonCell), lonCell < 0 ? "W" : "E");
        formatAddress = String.format(Locale.US, "%s, %.5f, %.5f", city, point.getLatitude(),
                point.getLongitude());
        // For 39.9, 116.4 this gives 129296 (39 + 90 and 116 + 180), not the administrative
        // division code that AMap returns.
        adCode = String.format(Locale.US, "%03d%03d", latCell + 90, lonCell + 180);
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}
