/*
 * Dialog button handler that opens the pattern-lock chooser with request code 1102.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.lollilauncher.locker.ChooseLockPattern;

final class PatternLockDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    /**
     * Fixed at 101 and never reassigned, so onClick always takes the first case; the pressed
     * button index is not read.
     */
    private final int requestType = 101;

    PatternLockDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.requestType) {
            case 101:
                ChooseLockPattern.start(this.context, 1102);
                return;
            default:
                return;
        }
    }
}
