/*
 * Dialog button handler that passes the request code fixed at construction to
 * LauncherSetting.handleRequestCode; the clicked button index is ignored.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;

final class RequestCodeDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final int requestCode;

    RequestCodeDialogListener(LauncherSetting launcherSetting, int i) {
        this.setting = launcherSetting;
        this.requestCode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The same LauncherSetting fills both of the first two parameters.
        LauncherSetting.handleRequestCode(this.setting, this.setting, this.requestCode);
    }
}
