package com.welrovan.lollilauncher.theme.store.config;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen and memory figures for the wallpaper screens, filled by init.
 */
public class ConfigConstants {
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    /** Largest size a wallpaper is decoded at. */
    public static int maxWidth;
    public static int maxHeight;
    /** Memory in KB: the device's total and the app's available; below 1,000,000 images are decoded sampled. */
    public static long totalMemory;
    public static long memoryLimit;
    public static long availableMemory;

    public static void init(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        screenHeight = Math.max(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
        maxWidth = screenWidth * 2;
        maxHeight = screenHeight;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        totalMemory = info.totalMem / 1024;
        memoryLimit = totalMemory;
        availableMemory = Runtime.getRuntime().maxMemory() / 1024;
    }
}
