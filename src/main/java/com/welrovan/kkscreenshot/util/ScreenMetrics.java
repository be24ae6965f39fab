/*
 * Caches the display's size and density in static fields; they all stay zero until load is called,
 * which ScreenShotService.onCreate does.
 */
package com.welrovan.kkscreenshot.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 获取屏幕参数信息(宽度高度密度等)
 */
public final class ScreenMetrics {

    /**
     * 屏幕的宽度(像素)
     */
    public static int width = 0;
    /**
     * 屏幕的高度(像素)
     */
    public static int height = 0;
    /**
     * 屏幕密度
     */
    public static float density = 0;

    public static int densityDpi = 0;

    public static float scale = 0;

    /**
     * 加载屏幕参数信息
     */
    public static void load(Context ctx) {
        DisplayMetrics d = ctx.getResources().getDisplayMetrics();
        width = d.widthPixels;
        height = d.heightPixels;
        density = d.density;
        densityDpi = d.densityDpi;
        // width / densityDpi is integer division: 1080 px at 480 dpi gives 2, which is below a
        // density of 3.0, so scale becomes 2.0.
        scale = (width / densityDpi) > density ? density : width / densityDpi;
    }

}
