/*
 * Preference click handler that reports the click to LauncherSetting and then opens its fixed
 * PreferenceScreen through LauncherSetting.openScreen.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class ScreenOpenClickListener11 implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    private final PreferenceScreen screen;

    ScreenOpenClickListener11(LauncherSetting launcherSetting, PreferenceScreen preferenceScreen) {
        this.setting = launcherSetting;
        this.screen = preferenceScreen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        LauncherSetting.openScreen(this.screen);
        // Returning false leaves the click unhandled, so the framework may still apply its default
        // behaviour.
        return false;
    }
}
