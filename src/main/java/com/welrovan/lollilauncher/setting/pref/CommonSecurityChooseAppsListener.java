/*
 * Opens the app chooser for a result so the user can pick applications, with the apps already
 * stored in settings preselected. The result returns to the security and privacy activity under
 * request code 68.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.ChoseAppsActivity;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

final class CommonSecurityChooseAppsListener implements Preference.OnPreferenceClickListener {
    final CommonSecurityAndPrivacyPrefActivity activity;

    CommonSecurityChooseAppsListener(CommonSecurityAndPrivacyPrefActivity commonSecurityAndPrivacyPrefActivity) {
        this.activity = commonSecurityAndPrivacyPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        CommonSecurityAndPrivacyPrefActivity host = this.activity;
        CommonSecurityAndPrivacyPrefActivity hostRef = this.activity;
        // The stored selection string is parsed into component names, so the chooser opens with
        // those apps already chosen. The chooser's title comes from a string resource.
        ChoseAppsActivity.startForResult(host, AppUtils.parseComponentNames(SettingsPrefs.getSelectedApps(this.activity)), "com.welrovan.lollilauncher;", this.activity.getString(R.string.pref_common_select_application_title), 68);
        return true;
    }
}
