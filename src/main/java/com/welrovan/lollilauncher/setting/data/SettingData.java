/*
 * Reads and writes the app drawer's settings in the default shared preferences. Drawer groups,
 * slide orientation and the hidden-apps pattern go through SettingsPrefs, whose string reader
 * turns any stored value into text. The other values are read directly with typed getters and
 * fixed defaults, so each of those keys must hold the type its getter asks for.
 */
package com.welrovan.lollilauncher.setting.data;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The drawer's settings; the same store and keys as {@link SettingsPrefs}.
 */
public class SettingData {

    public static String getDrawerGroups(Context context) {
        // Empty while no groups are stored, because SettingsPrefs' string reader falls back to the
        // empty string.
        return SettingsPrefs.getPrefString(context, "pref_drawer_groups");
    }

    public static void setDrawerGroups(Context context, String groups) {
        SettingsPrefs.putString(context, "pref_drawer_groups", groups);
    }

    public static int getDrawerBgColor(Context context) {
        // With no stored colour this gives opaque black: alpha ff and RGB 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_bg_color", 0xff000000);
    }

    public static int getDrawerBgAlpha(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_bg_alpha", 200);
    }

    public static int getDrawerLayoutMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_layout_mode", 0);
    }

    public static boolean isDrawerRulerEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_enable_quick_A_Z_bar", true);
    }

    public static boolean isDrawerTabsHidden(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_drawer_hide_tabs", false);
    }

    public static boolean isHideAppsLocked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_common_lock_hidden_app", false);
    }

    public static String getHideAppsPattern(Context context) {
        // Returns the same value as SettingsPrefs.getUnlockPattern and the other pattern getters
        // there, and is empty while none is stored.
        return SettingsPrefs.getUnlockPattern(context);
    }

    public static String getDrawerSlideOrientation(Context context) {
        return SettingsPrefs.getDrawerSlideOrientation(context);
    }
}
