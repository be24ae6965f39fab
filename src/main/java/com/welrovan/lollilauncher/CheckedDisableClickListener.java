package com.welrovan.lollilauncher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class CheckedDisableClickListener implements Preference.OnPreferenceClickListener {
    private final CheckBoxPreference checkBox;
    final LauncherSetting setting;

    CheckedDisableClickListener(LauncherSetting pLauncherSetting, CheckBoxPreference pCheckBox) {
        setting = pLauncherSetting;
        checkBox = pCheckBox;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        // If the captured checkbox is the one that was clicked, this reads its new state, because
        // the platform flips a two-state preference before calling its click listener.
        if (checkBox.isChecked()) {
            SettingsPrefs.setSwitchState(setting, false);
        }
        return false;
    }
}
