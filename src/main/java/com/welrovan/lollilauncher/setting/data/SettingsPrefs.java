package com.welrovan.lollilauncher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the default shared preferences.
 */
public class SettingsPrefs {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getWorkspaceRows(Context context) {
        return prefs(context).getInt("pref_workspace_rows", 4);
    }

    public static int getWorkspaceColumns(Context context) {
        return prefs(context).getInt("pref_workspace_columns", 4);
    }

    public static int getHotseatIconCount(Context context) {
        return prefs(context).getInt("pref_hotseat_icon_count", 5);
    }

    public static String getUnlockPattern(Context context) {
        return prefs(context).getString("pref_unlock_pattern", null);
    }

    public static void setUnlockPattern(Context context, String pattern) {
        prefs(context).edit().putString("pref_unlock_pattern", pattern).commit();
    }

    public static boolean isDesktopLocked(Context context) {
        return prefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static void setDesktopLocked(Context context, boolean locked) {
        prefs(context).edit().putBoolean("pref_desktop_lock_desktop", locked).commit();
    }
}
