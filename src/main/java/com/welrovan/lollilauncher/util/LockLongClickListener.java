/*
 * Long-pressing the bound view saves the desktop-locked setting as true and dismisses the dialog.
 */
package com.welrovan.lollilauncher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class LockLongClickListener implements View.OnLongClickListener {

    private final Context context;
    private final AlertDialog dialog;

    LockLongClickListener(final Context context, final AlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final boolean onLongClick(View v) {
        SettingsPrefs.setDesktopLocked(context, true);
        dialog.dismiss();
        // Returns false, so the long press is not reported as consumed and the view's other
        // handling can still run.
        return false;
    }
}
