package com.welrovan.lollilauncher;

import android.preference.Preference;

final class UncheckYClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    UncheckYClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        // The platform flips the box before this listener runs, so this branch runs when the user
        // has just ticked it.
        if (setting.confirmTogglePreference.isChecked()) {
            LauncherSetting.confirmUncheck(setting, setting.confirmTogglePreference);
            setting.confirmTogglePreference.setChecked(false);
        }
        return false;
    }
}
