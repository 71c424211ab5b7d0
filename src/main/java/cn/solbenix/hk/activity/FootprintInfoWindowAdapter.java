/*
 * Supplies the map's marker pop-up views. Each request inflates popuwindow_layout and lets the
 * activity fill it for the given marker. It also records that marker as endMarker.
 */
package cn.solbenix.hk.activity;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import cn.solbenix.hk.R;

class FootprintInfoWindowAdapter implements AMap.InfoWindowAdapter {
    final FootprintActivity activity;

    FootprintInfoWindowAdapter(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public View getInfoContents(Marker marker)
    {
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_layout, null);
        activity.renderInfoWindow(marker, view);
        // FootprintMapClickListener reads this endMarker to hide the pop-up when the map is
        // tapped.
        activity.endMarker = marker;
        return view;
    }

    @Override
    public View getInfoWindow(Marker marker)
    {
        View view = activity.getLayoutInflater().inflate(R.layout.popuwindow_layout, null);
        activity.renderInfoWindow(marker, view);
        activity.endMarker = marker;
        return view;
    }
}
