/*
 * Turns sidebar everywhere on or off from the combined screen when its checkbox changes. It calls
 * LauncherSetting only when the new value differs from dragHandleEnablePref's checked state.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class SidebarInlauncherAndEverywhereToggleListener implements Preference.OnPreferenceChangeListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarInlauncherAndEverywhereToggleListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // For example, false while dragHandleEnablePref is checked logs the click and disables the
        // sidebar. False while it is unchecked only accepts the change.
        if (((Boolean) obj).booleanValue()) {
            if (!this.activity.dragHandleEnablePref.isChecked()) {
                LauncherSetting.notifyPreferenceClicked(preference);
                LauncherSetting.setSidebarEverywhereEnabled(this.activity, true);
            }
        } else if (this.activity.dragHandleEnablePref.isChecked()) {
            LauncherSetting.notifyPreferenceClicked(preference);
            LauncherSetting.setSidebarEverywhereEnabled(this.activity, false);
        }
        // The change is always accepted, so the checkbox takes the new value either way.
        return true;
    }
}
