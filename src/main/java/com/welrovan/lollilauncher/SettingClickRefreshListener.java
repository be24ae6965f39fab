package com.welrovan.lollilauncher;

import android.preference.Preference;

final class SettingClickRefreshListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingClickRefreshListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.refreshSetting(setting, setting);
        // Returning false reports the click as not consumed.
        return false;
    }
}
