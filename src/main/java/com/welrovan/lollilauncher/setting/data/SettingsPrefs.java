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
}
