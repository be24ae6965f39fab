/*
 * On a preference click, calls LauncherSetting.notePreferenceClick and then
 * LauncherSetting.handlePreferenceClick with the activity this listener was built with.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class GestureAndButtonsPrefClickListener4 implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureAndButtonsPrefClickListener4(GestureAndButtonsPrefActivity activityRef) {
        this.activity = activityRef;
    }

    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference arg0) {
        LauncherSetting.notePreferenceClick(arg0);
        LauncherSetting.handlePreferenceClick(this.activity, arg0);
        // Returning false leaves the click unconsumed, so the framework's normal handling of the
        // preference still happens.
        return false;
    }
}
