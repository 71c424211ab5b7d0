// Stand-in for AMap's location SDK (com.amap.api.location.LocationManagerProxy), which can't be
// had here: passes on the fixes of the host's own LocationManager (Robolectric's under test).
// The system property "amap.provider" names the host provider read; by default the passive one,
// which sees every fix the host has. "lbs" takes fixes of every source (GPS ones only while
// setGpsEnable is on), "gps" only GPS fixes.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Relay> relays = new HashMap<AMapLocationListener, Relay>();
    private boolean gpsEnable = true;

    private LocationManagerProxy(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        removeUpdates(listener);
        String hostProvider = System.getProperty("amap.provider", LocationManager.PASSIVE_PROVIDER);
        Relay relay = new Relay(provider, listener);
        relays.put(listener, relay);
        manager.requestLocationUpdates(hostProvider, minTime, minDistance, relay, Looper.getMainLooper());
        // The fix the host already has comes first, as a locating service answers at once.
        Location last = manager.getLastKnownLocation(hostProvider);
        if (last != null) {
            relay.first = last;
            handler.post(relay);
        }
    }

    public void removeUpdates(AMapLocationListener listener) {
        Relay relay = relays.remove(listener);
        if (relay != null) {
            manager.removeUpdates(relay);
            handler.removeCallbacks(relay);
        }
    }

    public void destroy() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(relays.keySet())) {
            removeUpdates(listener);
        }
    }

    private class Relay implements LocationListener, Runnable {
        final String provider;
        final AMapLocationListener listener;
        Location first;

        Relay(String provider, AMapLocationListener listener) {
            this.provider = provider;
            this.listener = listener;
        }

        @Override
        public void run() {
            onLocationChanged(first);
        }

        @Override
        public void onLocationChanged(Location location) {
            boolean fromGps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
            if (LocationManager.GPS_PROVIDER.equals(provider) ? fromGps : (!fromGps || gpsEnable)) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }

        @Override
        public void onProviderEnabled(String name) {
            listener.onProviderEnabled(name);
        }

        @Override
        public void onProviderDisabled(String name) {
            listener.onProviderDisabled(name);
        }

        @Override
        public void onStatusChanged(String name, int status, Bundle extras) {
        }
    }
}
