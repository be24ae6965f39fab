/*
 * Click handler that shows the unlock dialog with a DialogUnlockCallback, then dismisses this
 * password dialog.
 */
package com.welrovan.kidzone;

import android.view.View;

import com.welrovan.lollilauncher.dialog.PasswordDialog;

final class UnlockDialogClickListener implements View.OnClickListener {
    final KidZoneActivity activity;
    private final PasswordDialog dialog;
    UnlockDialogClickListener(KidZoneActivity activity, PasswordDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View arg0) {
        // The unlock dialog is requested before this dialog is dismissed.
        activity.showUnlockDialog(new DialogUnlockCallback(this));
        dialog.dismiss();
    }
}
