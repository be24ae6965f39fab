/*
 * On click, records a pending reset in preferences and closes the settings activity.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class ResetClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ResetClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        // The flag is written before finish, so it is already stored when the activity goes away.
        SettingsPrefs.setResetPending(this.setting, true);
        this.setting.finish();
        return false;
    }
}
