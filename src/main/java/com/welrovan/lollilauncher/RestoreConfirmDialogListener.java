package com.welrovan.lollilauncher;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Restores the backup picked in the list once the user confirms, then shows the restored values.
 */
final class RestoreConfirmDialogListener implements DialogInterface.OnClickListener {
    final RestoreDialogListener list;

    RestoreConfirmDialogListener(RestoreDialogListener list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        LauncherSetting setting = list.setting;
        try {
            LauncherSetting.restoreSettings(setting, LauncherSetting.listBackups(setting)[list.which]);
            setting.reloadSettings(setting);
        } catch (Exception e) {
            Toast.makeText(setting, R.string.pref_error, Toast.LENGTH_SHORT).show();
        }
    }
}
