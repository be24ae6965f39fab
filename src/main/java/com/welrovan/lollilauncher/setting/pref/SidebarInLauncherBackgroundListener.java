/*
 * When the sidebar screen-mode list changes, resets the stored sidebar background color to the
 * color resource that matches the new mode.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;
import android.text.TextUtils;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarInLauncherBackgroundListener implements Preference.OnPreferenceChangeListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;

    SidebarInLauncherBackgroundListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.notifyPreferenceChanged(preference, obj);
        // toString turns the new value into the String that is compared against the stored mode.
        String value = obj.toString();
        // The color is rewritten only when the mode really changes. Choosing the current mode
        // again keeps any color already stored.
        if (!TextUtils.equals(value, SettingsPrefs.getSidebarScreenMode(this.activity))) {
            // The value "not full screen" selects the not-full-screen color. Every other value
            // selects the full-screen color.
            if (TextUtils.equals(value, "not full screen")) {
                SettingsPrefs.setSidebarBackgroundColor(this.activity, this.activity.getResources().getColor(R.color.sidebar_background_color_not_full_screen));
            } else {
                SettingsPrefs.setSidebarBackgroundColor(this.activity, this.activity.getResources().getColor(R.color.sidebar_background_color_full_screen));
            }
        }
        return true;
    }
}
