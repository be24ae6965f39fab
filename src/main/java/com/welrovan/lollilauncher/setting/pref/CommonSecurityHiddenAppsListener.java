/*
 * Opens the app chooser for a result to pick the apps hidden in guest mode, with the stored guest
 * list preselected. The result returns to the security and privacy activity under request code 71.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.ChoseAppsActivity;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

final class CommonSecurityHiddenAppsListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    CommonSecurityHiddenAppsListener(CommonSecurityAndPrivacyPrefActivity commonSecurityAndPrivacyPrefActivity) {
        this.activity = commonSecurityAndPrivacyPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        CommonSecurityAndPrivacyPrefActivity host = this.activity;
        CommonSecurityAndPrivacyPrefActivity hostRef = this.activity;
        // The stored guest list is parsed into component names for the chooser. Request code 71
        // keeps this result apart from the selected-apps chooser, which uses 68.
        ChoseAppsActivity.startForResult(host, AppUtils.parseComponentNames(SettingsPrefs.getGuestHiddenApps(this.activity)), "com.welrovan.lollilauncher;", this.activity.getString(R.string.pref_common_set_hidden_apps_for_guest_mode_title), 71);
        return true;
    }
}
