/*
 * Reacts when the user picks a gesture mode from a list preference. When the mode really changes,
 * it stores a matching swipe-up value, then applies the mode through LauncherSetting and shows the
 * chosen entry as the list's summary.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class CommonGestureSwipeListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;

    CommonGestureSwipeListener(CommonPrefActivity commonPrefActivity) {
        this.activity = commonPrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.notifyPreferenceChanged(preference, obj);
        // The new value arrives as a String, so an entry value that is not an integer makes
        // parseInt throw.
        int parseInt = Integer.parseInt((String) obj);
        int currentMode = SettingsPrefs.getGestureMode(this.activity);
        // Reselecting the current mode leaves the stored swipe-up value as it is, and skips the
        // Launcher call.
        if (currentMode != parseInt) {
            // Modes 2, 3 and 4 remap the swipe-up gesture to "13"; modes 0 and 1 to "8"
            if (parseInt == 2 || parseInt == 4 || parseInt == 3) {
                SettingsPrefs.putString(this.activity, "pref_guesture_swipe_up", "13");
            } else {
                Launcher.getActionNotificationForGestureSidebarUp();
                if (parseInt == 1 || parseInt == 0) {
                    SettingsPrefs.putString(this.activity, "pref_guesture_swipe_up", "8");
                }
            }
        }
        LauncherSetting.applyGestureMode(this.activity, parseInt);
        android.preference.ListPreference list = (android.preference.ListPreference) preference;
        // findIndexOfValue finds where the picked value sits in the list, so that entry's label
        // becomes the summary. Returning true lets the new value be stored.
        list.setSummary(list.getEntries()[list.findIndexOfValue((String) obj)]);
        return true;
    }
}
