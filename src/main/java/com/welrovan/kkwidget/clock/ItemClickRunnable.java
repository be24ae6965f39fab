/*
 * Applies a grid click: the more entry launches the theme package, and any other entry becomes the
 * selected theme.
 */
package com.welrovan.kkwidget.clock;

import android.text.TextUtils;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

final class ItemClickRunnable implements Runnable {

    final ClockSettingActivity activity;
    private final int position;

    ItemClickRunnable(ClockSettingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        ClockThemeItem item = (ClockThemeItem) activity.themes.get(position);
        if (TextUtils.equals(item.key, "kk_clock_theme_key_default_more")) {
            AppUtils.launchApp(activity, "com.welrovan.kkwidget.kkclockwidgettheme");
        } else {
            // Clicking the already selected entry does nothing; otherwise the key is saved, the
            // selected flag moves from the old index to the new one, and the grid is redrawn.
            if (position != activity.selectedIndex) {
                SettingsPrefs.setClockTheme(activity, item.key);
                item.selected = true;
                if (activity.selectedIndex != -1) {
                    ((ClockThemeItem) activity.themes.get(activity.selectedIndex)).selected = false;
                }
                activity.selectedIndex = position;
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
