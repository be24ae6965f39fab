/*
 * Task that allows the device admin request again on the gesture and buttons screen. It then
 * clears the pending gesture-reset flag in settings by storing false.
 */
package com.welrovan.lollilauncher.setting.pref;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class GestureAndButtonsResetRunnable implements Runnable {
    final GestureAndButtonsPrefActivity activity;

    GestureAndButtonsResetRunnable(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final void run() {
        GestureAndButtonsPrefActivity.allowAdminRequest(this.activity);
        SettingsPrefs.setGestureResetPending(this.activity, Boolean.valueOf(false));
    }
}
