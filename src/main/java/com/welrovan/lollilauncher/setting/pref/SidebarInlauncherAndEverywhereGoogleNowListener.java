/*
 * On click of a checkbox on the combined in-launcher and everywhere screen, broadcasts the box's
 * state. When it is checked, it also enables the sidebar option and returns
 * LauncherSetting.confirmSidebarGoogleNow's result.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarInlauncherAndEverywhereGoogleNowListener implements Preference.OnPreferenceClickListener {
    final SidebarInlauncherAndEverywherePrefActivity activity;
    private final CheckBoxPreference checkBox;

    SidebarInlauncherAndEverywhereGoogleNowListener(SidebarInlauncherAndEverywherePrefActivity sidebarInlauncherAndEverywherePrefActivity, CheckBoxPreference checkBoxPreference) {
        this.activity = sidebarInlauncherAndEverywherePrefActivity;
        this.checkBox = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        Intent intent = new Intent("com.welrovan.lollilauncher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
        // The extra carries the state after the click toggled the box. The broadcast goes out
        // whether the box is now on or off.
        intent.putExtra("extra_boolean", this.checkBox.isChecked());
        this.activity.sendBroadcast(intent);
        // When the box is unchecked, no setting is written and false is returned.
        if (this.checkBox.isChecked()) {
            SettingsPrefs.enableSidebarGoogleNow(this.activity);
            return LauncherSetting.confirmSidebarGoogleNow((Context) this.activity, this.checkBox);
        }
        return false;
    }
}
