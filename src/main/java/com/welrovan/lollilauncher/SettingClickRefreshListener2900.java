package com.welrovan.lollilauncher;

import android.preference.Preference;

final class SettingClickRefreshListener2900 implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingClickRefreshListener2900(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.refreshPreference(setting, setting, setting.dialogPreference);
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
