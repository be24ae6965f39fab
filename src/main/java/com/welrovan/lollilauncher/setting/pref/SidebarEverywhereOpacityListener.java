/*
 * Stores the sidebar transparency chosen on the sidebar-everywhere screen. When the value is not
 * zero, it also unchecks the transparent-handle checkbox.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarEverywhereOpacityListener implements Preference.OnPreferenceChangeListener {
    final SidebarEverywherePrefActivity activity;

    SidebarEverywhereOpacityListener(SidebarEverywherePrefActivity sidebarEverywherePrefActivity) {
        this.activity = sidebarEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.notifyPreferenceChanged(preference, obj);
        // The value arrives as a decimal string and is truncated toward zero, so "30.7" is stored
        // as 30.
        int transparency = (int) Float.parseFloat((String) obj);
        SettingsPrefs.setSidebarTransparency(this.activity, transparency);
        // A value of 0, or a missing handleTransparentPref, leaves the checkbox as it is.
        if (!(transparency == 0 || this.activity.handleTransparentPref == null)) {
            this.activity.handleTransparentPref.setChecked(false);
        }
        return true;
    }
}
