package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class GestureSwipeChangeListener implements Preference.OnPreferenceChangeListener {
    final LauncherSetting setting;

    GestureSwipeChangeListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.onPreferenceChanged(preference, obj);
        int i = Integer.parseInt((String) obj);
        if (SettingsPrefs.getStyleIndex(setting) != i) {
            // Indexes 2, 3 and 4 store "13". Any other index first marks the style as changed, and
            // 0 or 1 also store "8". For example, index 5 only marks the change.
            if (i == 2 || i == 4 || i == 3) {
                SettingsPrefs.putString(setting, "pref_guesture_swipe_up", "13");
            } else {
                Launcher.markStyleChanged();
                if (i == 1 || i == 0) {
                    SettingsPrefs.putString(setting, "pref_guesture_swipe_up", "8");
                }
            }
        }
        LauncherSetting.applyStyleSelection(setting, i);
        return true;
    }
}
