/*
 * Preference click handler that reports the click and then calls LauncherSetting.resetSettings on
 * the owning screen; it returns false, leaving the click unhandled.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class ResetSettingsClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    ResetSettingsClickListener(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.resetSettings(this.setting);
        return false;
    }
}
