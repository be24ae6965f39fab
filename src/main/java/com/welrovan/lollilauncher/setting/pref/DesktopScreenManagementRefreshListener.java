/*
 * On click, records the preference and opens the dialog that explains how to add a desktop. It
 * then returns true to mark the click handled.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

final class DesktopScreenManagementRefreshListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;

    DesktopScreenManagementRefreshListener(DesktopScreenManagementPrefActivity desktopScreenManagementPrefActivity) {
        this.activity = desktopScreenManagementPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DesktopScreenManagementPrefActivity.trackPreference(preference);
        DesktopScreenManagementPrefActivity.showHowToAddDesktopDialog(this.activity);
        return true;
    }
}
