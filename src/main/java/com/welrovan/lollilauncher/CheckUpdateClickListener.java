package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.update.CheckUpdateActivity;

final class CheckUpdateClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    CheckUpdateClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        CheckUpdateActivity.start(setting);
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
