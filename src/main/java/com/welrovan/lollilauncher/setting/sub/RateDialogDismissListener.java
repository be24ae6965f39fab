/*
 * Stops the rating dialog's star animation when the dialog closes by removing the animator
 * runnable from the Handler it reposts itself on. Removing the pending posts is enough, because
 * the animator only runs again through those posts.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.DialogInterface;
import android.os.Handler;

final class RateDialogDismissListener implements DialogInterface.OnDismissListener {
    private final Handler handler;
    private final Runnable dismissCallback;
    final FootMenuPreference preference;

    RateDialogDismissListener(FootMenuPreference footMenuPreference, Handler starHandler, Runnable mRateAnim) {
        this.preference = footMenuPreference;
        this.handler = starHandler;
        this.dismissCallback = mRateAnim;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        this.handler.removeCallbacks(this.dismissCallback);
    }
}
