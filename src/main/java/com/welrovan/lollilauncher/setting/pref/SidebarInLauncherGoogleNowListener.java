/*
 * On click of a checkbox, broadcasts the box's state. When the box is checked, it also enables the
 * sidebar option in settings and returns the result of LauncherSetting.confirmSidebarGoogleNow.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarInLauncherGoogleNowListener implements Preference.OnPreferenceClickListener {
    final SidebarInLauncherPrefActivity activity;
    private final CheckBoxPreference checkBox;

    SidebarInLauncherGoogleNowListener(SidebarInLauncherPrefActivity sidebarInLauncherPrefActivity, CheckBoxPreference checkBoxPreference) {
        this.activity = sidebarInLauncherPrefActivity;
        this.checkBox = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        Intent intent = new Intent("com.welrovan.lollilauncher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        // The checkbox has already toggled when this runs, so the extra carries the new state. The
        // broadcast goes out for both states.
        intent.putExtra("extra_boolean", this.checkBox.isChecked());
        this.activity.sendBroadcast(intent);
        // When the box is unchecked, nothing is stored and false is returned.
        if (this.checkBox.isChecked()) {
            SettingsPrefs.enableSidebarGoogleNow(this.activity);
            return LauncherSetting.confirmSidebarGoogleNow((Context) this.activity, this.checkBox);
        }
        return false;
    }
}
