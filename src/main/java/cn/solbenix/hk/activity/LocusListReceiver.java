/*
 * Turns a locusList reply into map state on FootprintActivity. The reply is kept in locusList, and
 * everything drawn for the previous day is removed before new markers and the route line are
 * added. As a result, markers and routeLine only hold the current day's drawing. The day buttons
 * are updated before the empty check, so an empty day still lets the user move on.
 */
package cn.solbenix.hk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import cn.solbenix.hk.R;
import cn.solbenix.hk.bean.LocusListEntity;
import cn.solbenix.hk.network.HKResultReceiver;
import cn.solbenix.hk.network.ResultEntity;

/**
 * Draws the day's track from a locusList reply: one marker per point (its time as snippet), the
 * route line through them and the camera on the last point; previous and next day follow the
 * reply's preDay and nexDay.
 */
class LocusListReceiver extends HKResultReceiver {
    final FootprintActivity activity;

    LocusListReceiver(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Context context, Intent intent, ResultEntity result) {
        // The cast needs paraEntity to be a LocusListEntity; any other type throws
        // ClassCastException.
        LocusListEntity locus = (LocusListEntity) result.paraEntity;
        activity.locusList = locus;
        for (Marker marker : activity.markers) {
            marker.remove();
        }
        activity.markers.clear();
        // routeLine is set to null after removal, so a following empty day keeps no reference to a
        // removed line.
        if (activity.routeLine != null) {
            activity.routeLine.remove();
            activity.routeLine = null;
        }
        activity.prevButton.setVisibility(TextUtils.isEmpty(locus.preDay) ? View.INVISIBLE : View.VISIBLE);
        activity.nextButton.setVisibility(TextUtils.isEmpty(locus.nexDay) ? View.INVISIBLE : View.VISIBLE);
        if (locus.locus == null || locus.locus.isEmpty()) {
            activity.showToast(activity.getStringById(R.string.empty_data));
            return;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (LocusListEntity.LocuBean point : locus.locus) {
            // lat and lon arrive as strings. A non-numeric value throws NumberFormatException and
            // stops the loop, leaving the markers added so far on the map.
            LatLng latLng = new LatLng(Double.parseDouble(point.lat), Double.parseDouble(point.lon));
            points.add(latLng);
            activity.markers.add(activity.addMarker(latLng, R.drawable.map_mark, point.dateStr));
        }
        activity.routeLine = activity.aMap.addPolyline(new PolylineOptions().addAll(points).color(Color.BLUE).width(6F));
        // changeLatLng only pans and keeps the zoom. The camera centres on the last entry of the
        // reply's list.
        activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(points.get(points.size() - 1)));
    }
}
