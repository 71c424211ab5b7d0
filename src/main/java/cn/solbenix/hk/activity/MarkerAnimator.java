/*
 * Moves a marker between two positions over 1500 ms, one frame at a time. Each run takes the
 * elapsed fraction since startTime, shapes it with the interpolator, and places the marker at a
 * weighted mix of the two points. It then reposts itself on the handler every 16 ms until the
 * interpolated value reaches 1.
 */
package cn.solbenix.hk.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

class MarkerAnimator implements Runnable {
    final FootprintActivity activity;
    final long startTime;
    final Interpolator interpolator;
    final LatLng startPosition;
    final LatLng endPosition;
    final Marker marker;
    final Handler handler;

    MarkerAnimator(FootprintActivity activity, long startTime, Interpolator interpolator, LatLng startPosition, LatLng endPosition, Marker marker, Handler handler) {
        this.activity = activity;
        this.startTime = startTime;
        this.interpolator = interpolator;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.marker = marker;
        this.handler = handler;
    }

    @Override
    public void run() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        // Example: 750 ms after startTime, t is 0.5. The value of t grows past 1 if frames run
        // late.
        float t = elapsed / 1500f;
        float v = interpolator.getInterpolation(t);

        // The weight v applies to startPosition, so at v = 0 the marker sits at endPosition and at
        // v = 1 at startPosition. For example, v = 0.25 puts it a quarter of the way from
        // endPosition toward startPosition.
        double currentLongitude = v * startPosition.longitude + (1 - v) * endPosition.longitude;
        double currentLatitude = v * startPosition.latitude + (1 - v) * endPosition.latitude;
        marker.setPosition(new LatLng(currentLatitude, currentLongitude));

        // Schedule the next frame until the interpolation completes
        if (v < 1.0) {
            handler.postDelayed(this, 16L);
        }
    }
}
