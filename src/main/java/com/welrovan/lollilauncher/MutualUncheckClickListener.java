package com.welrovan.lollilauncher;

import android.preference.Preference;

final class MutualUncheckClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    MutualUncheckClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        // Only swipeDownPreference is null-checked here, so conflictingSwipePreference must
        // already be set when this runs.
        if (setting.swipeDownPreference != null && setting.conflictingSwipePreference.isChecked()) {
            setting.swipeDownPreference.setChecked(false);
            setting.swipeDownPreference.shouldCommit();
        }
        return false;
    }
}
