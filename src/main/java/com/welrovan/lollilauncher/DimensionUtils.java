/*
 * Converts between dp, sp and pixels using the given display metrics. The to-pixel methods round
 * to the nearest whole pixel, so 1.5 dp at density 1.0 becomes 2.
 */
package com.welrovan.lollilauncher;

import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static float pxToDp(int px, DisplayMetrics metrics) {
        // No rounding here: 30 px at density 2.0 gives 15.0 dp.
        return px / metrics.density;
    }

    public static int spToPx(float sp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
    }
}
