/*
 * On click, starts lock-pattern setup if no pattern is stored. Otherwise it opens
 * UnlockPatternActivity with request code 1102, so the existing pattern is asked for first.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.locker.UnlockPatternActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class CommonPrefPatternClickListener implements Preference.OnPreferenceClickListener {
    final CommonPrefActivity activity;

    CommonPrefPatternClickListener(CommonPrefActivity commonPrefActivity) {
        this.activity = commonPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        String pattern = SettingsPrefs.getLockPattern(this.activity);
        // A null pattern and an empty pattern both count as no pattern yet.
        if (pattern == null || pattern.isEmpty()) {
            LauncherSetting.startLockPatternSetup(this.activity);
        } else {
            UnlockPatternActivity.start(this.activity, 1102, null, null);
        }
        // Returning false leaves the click unconsumed by this listener.
        return false;
    }
}
