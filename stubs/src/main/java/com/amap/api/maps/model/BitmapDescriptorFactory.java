// Stand-in for AMap's map SDK (com.amap.api.maps.model.BitmapDescriptorFactory), which can't be
// had here: makes map icons from a drawable resource or an ImageView.
package com.amap.api.maps.model;

import android.view.View;
import android.widget.ImageView;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    public static BitmapDescriptor fromView(View view) {
        // Only an ImageView's drawable is kept here; the real factory renders any view into a
        // bitmap.
        return new BitmapDescriptor(0,
                view instanceof ImageView ? ((ImageView) view).getDrawable() : null);
    }
}
