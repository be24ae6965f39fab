/*
 * On click, logs both the clicked preference and the PreferenceScreen given at construction. It
 * returns false so the click is left unconsumed.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.welrovan.lollilauncher.LauncherSetting;

final class SidebarInlauncherAndEverywhereScreenListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;
    /**
     * The screen is fixed at construction, so every click logs that same screen, whichever
     * preference was clicked.
     */
    private final PreferenceScreen screen;

    SidebarInlauncherAndEverywhereScreenListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity, PreferenceScreen preferenceScreen) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
        this.screen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        LauncherSetting.notifyPreferenceClicked(this.screen);
        return false;
    }
}
