package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.util.AppUtils;

final class ProKeyPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ProKeyPreferenceClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        // The view click listener launches the same package name, so a change here should be made
        // in both places.
        AppUtils.launchApp(setting, "com.welrovan.lollilauncher.prokey");
        return false;
    }
}
