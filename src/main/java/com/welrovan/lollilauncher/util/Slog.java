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
}
