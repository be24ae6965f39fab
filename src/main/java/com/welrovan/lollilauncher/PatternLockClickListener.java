package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.locker.UnlockPatternActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class PatternLockClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PatternLockClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        String s = SettingsPrefs.getUnlockPattern(setting);
        // A null or empty stored pattern counts as none. Otherwise the unlock screen is started
        // with request code 1102 and two null arguments.
        if (s != null && !s.isEmpty()) {
            UnlockPatternActivity.start(setting, 1102, null, null);
        } else {
            LauncherSetting.startPatternSetup(setting);
        }
        return false;
    }
}
