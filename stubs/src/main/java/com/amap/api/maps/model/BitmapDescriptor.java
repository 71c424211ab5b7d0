// Stand-in for AMap's map SDK (com.amap.api.maps.model.BitmapDescriptor), which can't be had
// here: an icon for the map, kept as a drawable resource or the drawable an ImageView shows.
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BitmapDescriptor {

    private final int resourceId;
    private Drawable drawable;

    BitmapDescriptor(int resourceId, Drawable drawable) {
        this.resourceId = resourceId;
        this.drawable = drawable;
    }

    /**
     * The icon to draw, or null when there is none (resource 0 or an empty ImageView).
     */
    public Drawable getDrawable(Context context) {
        if (drawable == null && resourceId != 0) {
            drawable = context.getResources().getDrawable(resourceId, null);
        }
        return drawable;
    }
}
