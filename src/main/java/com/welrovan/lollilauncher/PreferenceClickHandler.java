/*
 * Preference click handler that reports the click and then runs
 * LauncherSetting.handlePreferenceAction for the owning settings screen.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    PreferenceClickHandler(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.handlePreferenceAction(setting);
        // Returning false leaves the click unhandled for the framework.
        return false;
    }
}
