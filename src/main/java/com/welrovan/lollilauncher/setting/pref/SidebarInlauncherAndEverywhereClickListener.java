package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.sidebar.ui.SidebarPanel;

/**
 * Opens a sidebar panel preview from the combined in-launcher and everywhere settings screen.
 */
final class SidebarInlauncherAndEverywhereClickListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarInlauncherAndEverywhereClickListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        // Each click builds a fresh SidebarPanel and replaces the one the activity held.
        this.activity.sidebarPanel = new SidebarPanel(this.activity);
        this.activity.sidebarPanel.show();
        // Returning false leaves the framework's default click handling in place.
        return false;
    }
}
