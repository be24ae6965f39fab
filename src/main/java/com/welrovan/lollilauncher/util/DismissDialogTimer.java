/*
 * Dismisses a given dialog five seconds after start; the one-second ticks do nothing.
 */
package com.welrovan.lollilauncher.util;

import android.app.AlertDialog;
import android.os.CountDownTimer;

final class DismissDialogTimer extends CountDownTimer {

    private final AlertDialog dialog;

    public DismissDialogTimer(final AlertDialog alertDialog) {
        super(5000, 1000);
        dialog = alertDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // Any exception from dismiss is swallowed, so it never escapes the timer callback.
        try {
            dialog.dismiss();
        } catch (Exception ee) {

        }
    }
}
