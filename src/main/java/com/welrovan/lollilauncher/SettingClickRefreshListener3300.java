package com.welrovan.lollilauncher;

import android.preference.Preference;

final class SettingClickRefreshListener3300 implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    SettingClickRefreshListener3300(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting current = setting;
        LauncherSetting.refreshPreferenceStates(setting);
        // Returning false reports the click as not consumed by this listener.
        return false;
    }
}
