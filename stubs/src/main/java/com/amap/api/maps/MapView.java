// Stand-in for AMap's map SDK (com.amap.api.maps.MapView), which can't be had here (it draws map
// tiles with native code). A plain view that layouts inflate: it draws a background by map type,
// the circles, lines, the phone's position and the markers of its AMap as simple shapes or their
// icons, passes taps to the map, and holds shown info windows as child views above their markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Takes back the camera kept by onSaveInstanceState.
     */
    public void onCreate(Bundle savedState) {
        if (savedState != null && savedState.containsKey("amap.zoom")) {
            map.target = new LatLng(savedState.getDouble("amap.latitude"),
                    savedState.getDouble("amap.longitude"));
            map.zoom = savedState.getFloat("amap.zoom");
        }
    }

    /**
     * Empty in this stub, as onPause is too; the real view resumes and pauses its map rendering in
     * these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("amap.latitude", map.target.latitude);
        outState.putDouble("amap.longitude", map.target.longitude);
        outState.putFloat("amap.zoom", map.zoom);
    }

    void showInfoWindow(Marker marker, View window) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() instanceof Marker) {
                removeViewAt(i);
            }
        }
        window.setTag(marker);
        addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection projection = map.getProjection();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker) {
                Marker marker = (Marker) child.getTag();
                if (marker.getPosition() == null) {
                    continue;
                }
                // The window stands above the marker's icon.
                Point point = projection.toScreenLocation(marker.getPosition());
                int x = point.x - child.getMeasuredWidth() / 2;
                int y = point.y - iconHeight(marker) - child.getMeasuredHeight();
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps reach the map here; the stub has no dragging or pinching, which the real view
        // uses to move and zoom the camera.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.tap(event.getX(), event.getY());
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.mapType == AMap.MAP_TYPE_NIGHT ? Color.rgb(31, 42, 58)
                : map.mapType == AMap.MAP_TYPE_SATELLITE ? Color.rgb(62, 91, 58)
                : Color.rgb(242, 239, 233));
        Projection projection = map.getProjection();
        for (Circle circle : map.circles) {
            if (circle.isVisible() && circle.getCenter() != null) {
                drawCircle(canvas, projection, circle.getCenter(), circle.getRadius(),
                        circle.getFillColor(), circle.getStrokeColor(), circle.getStrokeWidth());
            }
        }
        for (Polyline polyline : map.polylines) {
            Path path = new Path();
            for (LatLng position : polyline.getPoints()) {
                Point point = projection.toScreenLocation(position);
                if (path.isEmpty()) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polyline.getColor());
            paint.setStrokeWidth(polyline.getWidth());
            canvas.drawPath(path, paint);
        }
        if (map.myLocationEnabled && map.myLocation != null) {
            LatLng position = new LatLng(map.myLocation.getLatitude(), map.myLocation.getLongitude());
            drawCircle(canvas, projection, position, map.myLocation.getAccuracy(),
                    map.myLocationStyle.getRadiusFillColor(), map.myLocationStyle.getStrokeColor(),
                    map.myLocationStyle.getStrokeWidth());
            Point point = projection.toScreenLocation(position);
            Drawable icon = map.myLocationStyle.getMyLocationIcon() == null ? null
                    : map.myLocationStyle.getMyLocationIcon().getDrawable(getContext());
            canvas.save();
            canvas.rotate(map.myLocationRotateAngle, point.x, point.y);
            drawIcon(canvas, icon, point, 0.5f, 0.5f, Color.rgb(30, 120, 230));
            canvas.restore();
        }
        for (Marker marker : map.markers) {
            if (marker.isVisible() && marker.getPosition() != null) {
                Drawable icon = marker.getIcon() == null ? null
                        : marker.getIcon().getDrawable(getContext());
                drawIcon(canvas, icon, projection.toScreenLocation(marker.getPosition()),
                        marker.getAnchorU(), marker.getAnchorV(), Color.rgb(220, 50, 50));
            }
        }
    }

    private void drawCircle(Canvas canvas, Projection projection, LatLng centre, double metres,
            int fillColor, int strokeColor, float strokeWidth) {
        Point point = projection.toScreenLocation(centre);
        float radius = projection.toScreenLength(metres, centre.latitude);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(point.x, point.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(point.x, point.y, radius, paint);
    }

    /**
     * The icon with its anchor on the point, or a dot when there is no icon to draw.
     */
    private void drawIcon(Canvas canvas, Drawable icon, Point point, float anchorU, float anchorV,
            int dotColor) {
        if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
            int left = point.x - (int) (icon.getIntrinsicWidth() * anchorU);
            int top = point.y - (int) (icon.getIntrinsicHeight() * anchorV);
            icon.setBounds(left, top, left + icon.getIntrinsicWidth(), top + icon.getIntrinsicHeight());
            icon.draw(canvas);
        } else {
            float radius = 6 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotColor);
            canvas.drawCircle(point.x, point.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(radius / 3);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }

    private int iconHeight(Marker marker) {
        Drawable icon = marker.getIcon() == null ? null : marker.getIcon().getDrawable(getContext());
        if (icon != null && icon.getIntrinsicHeight() > 0) {
            return (int) (icon.getIntrinsicHeight() * marker.getAnchorV());
        }
        return (int) (6 * getResources().getDisplayMetrics().density);
    }
}
