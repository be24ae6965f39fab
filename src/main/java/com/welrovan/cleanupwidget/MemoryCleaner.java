/*
 * Memory figures come from two places: the total is parsed once from the kernel's meminfo file and
 * kept in a static field, while the available amount is asked of ActivityManager on every call.
 * Cleaning walks the running processes and skips those at visible importance or above. It passes
 * every remaining package, except the three exempt ones, to killBackgroundProcesses. releaseMemory
 * and clean only forward to cleanMemory.
 */
package com.welrovan.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Reads the device's memory and frees what it can by stopping the background processes of other
 * apps (never this app, the home screen or the input method).
 */
public final class MemoryCleaner {

    private static long totalMemory;

    /** Total memory in bytes, from /proc/meminfo. */
    public static long getTotalMemory() {
        // Zero means not read yet. A failed read returns 0 without storing anything, so the next
        // call tries again.
        if (totalMemory == 0) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 1024);
                try {
                    // Only the first line is read, and it is taken to be MemTotal. Stripping every
                    // non-digit leaves the kB count, so "MemTotal: 2048 kB" gives 2048 * 1024 =
                    // 2097152 bytes.
                    String line = reader.readLine();
                    // "MemTotal:       16318412 kB"
                    totalMemory = Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
                } finally {
                    reader.close();
                }
            } catch (IOException | RuntimeException e) {
                // A null first line throws NullPointerException and a line with no digits throws
                // NumberFormatException; both end up here as 0.
                return 0;
            }
        }
        return totalMemory;
    }

    /** Available memory in bytes. */
    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    public static void cleanMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; in that case nothing is stopped.
        if (processes == null) {
            return;
        }
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        // When no home activity resolves, homePackage stays null and no package is skipped as the
        // home screen.
        String homePackage = home != null && home.activityInfo != null ? home.activityInfo.packageName : null;
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Lower importance values mean more important, so this skips foreground and visible
            // processes and stops only those ranked below visible.
            if (process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || process.pkgList == null) {
                continue;
            }
            for (String pkg : process.pkgList) {
                // The default input method is stored as package/class. The prefix with the
                // trailing slash matches only its own package. When no default is set, ime is null
                // and nothing is skipped for it.
                if (!pkg.equals(context.getPackageName()) && !pkg.equals(homePackage)
                        && (ime == null || !ime.startsWith(pkg + "/"))) {
                    am.killBackgroundProcesses(pkg);
                }
            }
        }
    }

    public static void releaseMemory(Context context) {
        cleanMemory(context);
    }

    public static void clean(Context context) {
        cleanMemory(context);
    }
}
