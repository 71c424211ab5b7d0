/*
 * Converts density-independent units to whole pixels using the display density.
 */
package cn.solbenix.hk.log;

import android.content.Context;

/**
 * dp to pixel conversion, rounded to the nearest pixel.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
        // gives 5.0, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
