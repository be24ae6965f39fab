/*
 * Mirrors the first toggle for the desktop double-tap-off checkbox. When the box has just become
 * checked, it shows the notice with code 3102 and unchecks it. When it has been unchecked, it
 * deactivates device admin only if the home-button-off box is also off.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class GestureAndButtonsSecondToggleListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureAndButtonsSecondToggleListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        if (this.activity.desktopDoubleTapOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.showHomeButtonNoticeDialog(this.activity, 3102);
            this.activity.desktopDoubleTapOffPref.setChecked(false);
        } else if (!this.activity.homeButtonOffPref.isChecked()) {
            this.activity.deactivateDeviceAdmin(this.activity);
        }
        return false;
    }
}
