/*
 * On a preference click, reports the click to LauncherSetting, then opens the PreferenceScreen
 * this instance was built with.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenOpenClickListener7 implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    private final PreferenceScreen screen;

    ScreenOpenClickListener7(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.setting = launcherSetting;
        this.screen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.openScreen(this.screen);
        // False marks the click as not consumed, so the framework's default click handling still
        // runs.
        return false;
    }
}
