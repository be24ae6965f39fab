package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.sidebar.ui.SidebarWindow;

/**
 * On click, logs the preference and opens a new sidebar window from the combined in-launcher and
 * everywhere screen. The window is kept in the activity's sidebarWindow field.
 */
final class SidebarInlauncherAndEverywhereClickListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarInlauncherAndEverywhereClickListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        // Each click builds a fresh SidebarWindow and replaces the one the activity held.
        this.activity.sidebarWindow = new SidebarWindow(this.activity);
        this.activity.sidebarWindow.show();
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
