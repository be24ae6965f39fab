/*
 * Handles clicks on the home-button-off checkbox. When the box has just become checked, it shows a
 * notice with code 3101 and unchecks the box again. When the box has just been unchecked and the
 * desktop double-tap box is also off, it deactivates device admin.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class GestureAndButtonsFirstToggleListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureAndButtonsFirstToggleListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        if (this.activity.homeButtonOffPref.isChecked()) {
            GestureAndButtonsPrefActivity.showHomeButtonNoticeDialog(this.activity, 3101);
            this.activity.homeButtonOffPref.setChecked(false);
        } else if (!this.activity.desktopDoubleTapOffPref.isChecked()) {
            this.activity.deactivateDeviceAdmin(this.activity);
        }
        return false;
    }
}
