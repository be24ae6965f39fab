/*
 * Stores the screen's pixel size and density in static fields shared by the whole process; they
 * read zero until updateMetrics is called with an activity, and each call overwrites them with
 * that activity's default display metrics.
 */
package com.welrovan.wallpaper;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenMetrics {
    public static int width  = 0;
    public static int height = 0;
    public static float density = 0;
    public static int densityDpi = 0;

    public static void updateMetrics(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        density = outMetrics.density;
        densityDpi = outMetrics.densityDpi;
    }
}
