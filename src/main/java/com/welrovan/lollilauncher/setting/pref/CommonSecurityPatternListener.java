/*
 * On click, logs the preference and starts ChooseLockPattern with request code 1100. Unlike the
 * common pattern listener, it does not check for a stored pattern first.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.locker.ChooseLockPattern;

final class CommonSecurityPatternListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    CommonSecurityPatternListener(CommonSecurityAndPrivacyPrefActivity commonSecurityAndPrivacyPrefActivity) {
        this.activity = commonSecurityAndPrivacyPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        ChooseLockPattern.start(this.activity, 1100);
        // Returning true marks the click as handled.
        return true;
    }
}
