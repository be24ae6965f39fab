/*
 * On dialog dismissal, clears the first element of a shared boolean array, so the dialog can be
 * shown again.
 */
package com.welrovan.lollilauncher.util;

import android.content.DialogInterface;

final class ResetShownListener implements DialogInterface.OnDismissListener {

    private final boolean[] shown;

    ResetShownListener(final boolean[] shown) {
        this.shown = shown;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        shown[0] = false;
    }
}
