package com.welrovan.lollilauncher.util;

import android.util.Log;

/**
 * The launcher's debug log.
 */
public final class Slog {

    private Slog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** An event the settings note; it goes to the debug log only. */
    public static void logEvent(String event, String label) {
        Log.d(event, label);
    }
}
