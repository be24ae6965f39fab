/*
 * Static get and save pairs over one private preferences file. Each key is the widget id followed
 * by a suffix, so widget 7's size is stored under "7_size". Every save uses commit, which writes
 * synchronously, so a read right after sees the new value. A missing key gives style -1, app count
 * 0, size 100, names shown, column and row level 4, and an empty app list.
 */
package com.welrovan.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Each free-style widget's settings, stored per widget id: style type (101 ring, 102 heart), the
 * chosen apps (a saved list and a draft list), app count, size in percent, grid levels and whether
 * app names show.
 */
public final class FreeStyleConfig {

    public static final String EXTRA_CREATE_WIDGET = "extra_create_widget";
    public static final String EXTRA_NEW_WIDGET = "extra_new_widget";

    /**
     * One file holds every widget; the id prefix on each key keeps widgets apart.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("free_style_widget_pref", Context.MODE_PRIVATE);
    }

    public static int getStyleType(Context context, int widgetId) {
        // -1 means no style has been saved for this widget yet.
        return prefs(context).getInt(widgetId + "_style", -1);
    }

    public static void saveStyleType(Context context, int widgetId, int type) {
        prefs(context).edit().putInt(widgetId + "_style", type).commit();
    }

    /** The apps as component names; the draft list is the one being edited. */
    public static ArrayList getApps(Context context, int widgetId, boolean draft) {
        ArrayList<ComponentName> apps = new ArrayList<ComponentName>();
        // Stored as flattened component names joined by ";"; an empty or missing value gives an
        // empty list.
        String value = prefs(context).getString(widgetId + (draft ? "_apps_draft" : "_apps"), "");
        for (String name : TextUtils.split(value, ";")) {
            // Entries that do not parse as a component name are skipped.
            ComponentName component = ComponentName.unflattenFromString(name);
            if (component != null) {
                apps.add(component);
            }
        }
        return apps;
    }

    /**
     * Every element of apps must be a ComponentName; anything else throws ClassCastException.
     */
    public static void saveApps(Context context, int widgetId, ArrayList apps, boolean draft) {
        ArrayList<String> names = new ArrayList<String>();
        for (Object app : apps) {
            names.add(((ComponentName) app).flattenToString());
        }
        // Overwrites the whole list; getApps with the same draft flag reads it back in the same
        // order.
        prefs(context).edit().putString(widgetId + (draft ? "_apps_draft" : "_apps"), TextUtils.join(";", names)).commit();
    }

    public static int getAppCount(Context context, int widgetId) {
        // 0 when no count has been saved.
        return prefs(context).getInt(widgetId + "_count", 0);
    }

    public static void saveAppCount(Context context, int widgetId, int count) {
        prefs(context).edit().putInt(widgetId + "_count", count).commit();
    }

    public static int getWidgetSize(Context context, int widgetId) {
        // 100 percent when no size has been saved.
        return prefs(context).getInt(widgetId + "_size", 100);
    }

    public static void saveWidgetSize(Context context, int widgetId, int size) {
        prefs(context).edit().putInt(widgetId + "_size", size).commit();
    }

    public static boolean isShowAppName(Context context, int widgetId) {
        // App names show unless turned off.
        return prefs(context).getBoolean(widgetId + "_show_name", true);
    }

    public static void saveShowAppName(Context context, int widgetId, boolean show) {
        prefs(context).edit().putBoolean(widgetId + "_show_name", show).commit();
    }

    public static int getColumnLevel(Context context, int widgetId) {
        // Both the column and the row level default to 4.
        return prefs(context).getInt(widgetId + "_column", 4);
    }

    public static int getRowLevel(Context context, int widgetId) {
        return prefs(context).getInt(widgetId + "_row", 4);
    }

    public static void saveColumnLevel(Context context, int widgetId, int level) {
        prefs(context).edit().putInt(widgetId + "_column", level).commit();
    }

    public static void saveRowLevel(Context context, int widgetId, int level) {
        prefs(context).edit().putInt(widgetId + "_row", level).commit();
    }
}
