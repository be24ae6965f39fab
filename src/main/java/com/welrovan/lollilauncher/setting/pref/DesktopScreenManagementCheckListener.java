/*
 * On a click of a checkbox on the desktop screen management screen, records the preference. If the
 * box is checked, it turns the desktop option off in SettingsPrefs.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class DesktopScreenManagementCheckListener implements Preference.OnPreferenceClickListener {
    final DesktopScreenManagementPrefActivity activity;
    private final CheckBoxPreference checkBox;

    DesktopScreenManagementCheckListener(DesktopScreenManagementPrefActivity desktopScreenManagementPrefActivity, CheckBoxPreference checkBoxPreference) {
        this.activity = desktopScreenManagementPrefActivity;
        this.checkBox = checkBoxPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DesktopScreenManagementPrefActivity.trackPreference(preference);
        // The checkbox has already toggled when the click listener runs. So a box that just became
        // checked clears the option, and unchecking it leaves the option alone.
        if (this.checkBox.isChecked()) {
            SettingsPrefs.setDesktopOptionEnabled(this.activity, false);
        }
        return true;
    }
}
