package com.welrovan.lollilauncher.util;

import android.content.Context;

import com.welrovan.lollilauncher.LauncherApplication;

import java.io.File;

/**
 * Where the store keeps its downloaded files, and small null-safe file helpers.
 */
public class FileUtils {

    /** The app's external files folder, or its internal one when there is no external storage; no trailing "/". */
    private static String getBaseDir() {
        Context context = LauncherApplication.getAppContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getThemeBaseDir() {
        return getBaseDir();
    }

    public static String getPicksBaseDir() {
        return getBaseDir();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /** Where LauncherSetting keeps the settings backups (files/backup); no trailing "/". */
    public static String getBackupDirectory() {
        return new File(LauncherApplication.getAppContext().getFilesDir(), "backup").getAbsolutePath();
    }
}
