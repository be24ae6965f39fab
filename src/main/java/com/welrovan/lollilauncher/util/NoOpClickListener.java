/*
 * Dialog button listener that does nothing, so the button only closes the dialog.
 */
package com.welrovan.lollilauncher.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // nothing
    }
}
