package com.welrovan.lollilauncher;

import android.preference.Preference;

final class SettingClickRefreshListener2600 implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingClickRefreshListener2600(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting current = setting;
        LauncherSetting.refreshPreferences(setting);
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
