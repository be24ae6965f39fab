package com.welrovan.lollilauncher;

import android.preference.Preference;

final class MutualUncheckReturnClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    MutualUncheckReturnClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        boolean result = false;
        LauncherSetting.onPreferenceClicked(preference);
        // Here swipeDownPreference must be non-null, while the conflicting preference may be
        // absent.
        if (setting.swipeDownPreference.isChecked()) {
            if (setting.conflictingSwipePreference != null) {
                setting.conflictingSwipePreference.setChecked(false);
                setting.conflictingSwipePreference.shouldCommit();
            }
            result = LauncherSetting.showEnableDialog(setting, setting.swipeDownPreference);
        }
        return result;
    }
}
