/*
 * When the transparent-handle checkbox is clicked, stores a matching sidebar transparency and
 * moves the opacity control to that same value.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarInlauncherAndEverywhereTransparencyListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarInlauncherAndEverywhereTransparencyListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The box has already toggled here, so checked gives 0 and unchecked gives 30. Unchecking
        // stores 30 and sets the progress to 30.
        int i = this.activity.handleTransparentPref.isChecked() ? 0 : 30;
        SettingsPrefs.setSidebarTransparency(this.activity, i);
        // When the opacity control is absent, only the stored value changes.
        if (this.activity.handleOpacityPref != null) {
            this.activity.handleOpacityPref.setProgress(i);
        }
        return false;
    }
}
