/*
 * Click handler for a kids-zone checkbox on the security and privacy screen. It reads the checkbox
 * it was built with and reports every click as handled.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import java.util.HashMap;

final class CommonKidsZoneListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;
    private final CheckBoxPreference checkBox;

    CommonKidsZoneListener(CommonSecurityAndPrivacyPrefActivity commonSecurityAndPrivacyPrefActivity, CheckBoxPreference checkBoxPreference) {
        this.activity = commonSecurityAndPrivacyPrefActivity;
        this.checkBox = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The state is read from the stored checkbox, not from the preference argument.
        if (this.checkBox.isChecked()) {
            new HashMap<>().put("type", "enableKidsZone");
            this.activity.getApplicationContext();
        }
        // Returning true tells the preference framework that the click was consumed.
        return true;
    }
}
