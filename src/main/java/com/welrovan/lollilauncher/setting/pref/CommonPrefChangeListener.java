/*
 * Handles a boolean preference change. It logs the change, refreshes the host activity's
 * summaries, and switches an option on or off through LauncherSetting only when the new value
 * differs from the optionPref checkbox.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class CommonPrefChangeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;

    CommonPrefChangeListener(CommonPrefActivity commonPrefActivity) {
        this.activity = commonPrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.notifyPreferenceChanged(preference, obj);
        CommonPrefActivity.refreshSummaries(this.activity);
        // Checking optionPref first stops enableOption or disableOption from running for a state
        // that is already set. For example, a true value while optionPref is already checked only
        // logs and refreshes.
        if (((Boolean) obj).booleanValue()) {
            if (!this.activity.optionPref.isChecked()) {
                LauncherSetting.notifyPreferenceClicked(preference);
                LauncherSetting.enableOption(this.activity);
            }
        } else if (this.activity.optionPref.isChecked()) {
            LauncherSetting.notifyPreferenceClicked(preference);
            LauncherSetting.disableOption(this.activity);
        }
        return true;
    }
}
