package com.welrovan.cleanupwidget;

import java.util.Locale;

/**
 * Writes a byte count the way the cleanup widgets show it, e.g. "512 MB" or "1.5 GB".
 */
public final class CleanupFormatter {

    public static String formatSize(long bytes) {
        float mb = bytes / (1024f * 1024f);
        if (mb >= 1024) {
            return String.format(Locale.US, "%.1f GB", mb / 1024);
        }
        return String.format(Locale.US, "%d MB", Math.round(mb));
    }
}
