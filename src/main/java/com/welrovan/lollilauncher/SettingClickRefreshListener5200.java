package com.welrovan.lollilauncher;

import android.preference.Preference;

final class SettingClickRefreshListener5200 implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingClickRefreshListener5200(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.reloadSetting(setting, setting);
        // Returning false reports the click as not consumed.
        return false;
    }
}
