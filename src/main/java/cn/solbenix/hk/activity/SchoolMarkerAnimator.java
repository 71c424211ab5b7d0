/*
 * Moves a map marker between two positions on SchoolAdressActivity's map, one frame per run. Each
 * run computes progress from the fixed startTime, so late frames do not slow the motion, and then
 * reposts itself on the same handler. The interpolator shapes the speed; a linear one gives even
 * steps.
 */
package cn.solbenix.hk.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

  class SchoolMarkerAnimator
    implements Runnable
  {
    final SchoolAdressActivity activity;
    final long startTime;
    final Interpolator interpolator;
    final LatLng startPosition;
    final LatLng endPosition;
    final Marker marker;
    final Handler handler;

    SchoolMarkerAnimator(SchoolAdressActivity activity, long startTime, Interpolator interpolator, LatLng startPosition, LatLng endPosition, Marker marker, Handler handler)
    {
      this.activity = activity;
      this.startTime = startTime;
      this.interpolator = interpolator;
      this.startPosition = startPosition;
      this.endPosition = endPosition;
      this.marker = marker;
      this.handler = handler;
    }

    @Override
    public void run()
    {
      // startTime must be an uptimeMillis reading, because elapsed is the difference of two
      // readings from that clock.
      long elapsed = SystemClock.uptimeMillis() - this.startTime;
      // Progress runs over 1500 ms, e.g. 750 ms elapsed gives an interpolator input of 0.5.
      float t = this.interpolator.getInterpolation(elapsed / 1500.0F);
      // Blend the two positions by the interpolated progress over 1.5 s
      double lon = t * this.startPosition.longitude + (1.0F - t) * this.endPosition.longitude;
      double lat = t * this.startPosition.latitude + (1.0F - t) * this.endPosition.latitude;
      this.marker.setPosition(new LatLng(lat, lon));
      // Reposts every 16 ms (about 60 frames per second) until the interpolated value reaches 1.
      if (t < 1.0D)
        this.handler.postDelayed(this, 16L);
    }
  }
