/*
 * Stores the sidebar transparency chosen on the combined screen. When the value is not zero, it
 * unchecks the transparent-handle checkbox, which the transparency click listener sets back to 0.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarInlauncherAndEverywhereOpacityListener implements Preference.OnPreferenceChangeListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarInlauncherAndEverywhereOpacityListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.notifyPreferenceChanged(preference, obj);
        // The decimal string is truncated toward zero, so "45.9" is stored as 45.
        int transparency = (int) Float.parseFloat((String) obj);
        SettingsPrefs.setSidebarTransparency(this.activity, transparency);
        // A value of 0 keeps the checkbox as it is, and a null handleTransparentPref is skipped
        // rather than used.
        if (!(transparency == 0 || this.activity.handleTransparentPref == null)) {
            this.activity.handleTransparentPref.setChecked(false);
        }
        return true;
    }
}
