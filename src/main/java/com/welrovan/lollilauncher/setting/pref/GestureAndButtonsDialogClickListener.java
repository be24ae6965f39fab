/*
 * Dialog button handler that asks the gesture and buttons screen to request device admin, passing
 * on the code it was built with.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.content.DialogInterface;

final class GestureAndButtonsDialogClickListener implements DialogInterface.OnClickListener {
    final GestureAndButtonsPrefActivity activity;
    /**
     * The code is fixed at construction and passed on unchanged, whichever button index arrives.
     */
    private final int code;

    GestureAndButtonsDialogClickListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity, int i) {
        this.activity = gestureAndButtonsPrefActivity;
        this.code = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        GestureAndButtonsPrefActivity.requestDeviceAdmin(this.activity, this.activity, this.code);
    }
}
