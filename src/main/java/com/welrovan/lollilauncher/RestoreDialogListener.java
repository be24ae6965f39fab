package com.welrovan.lollilauncher;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RestoreDialogListener implements DialogInterface.OnClickListener {
    int which;
    final LauncherSetting setting;

    RestoreDialogListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The index is kept in a field because the confirm listener runs later and has only this
        // object to reach it through. "No" just closes the dialog.
        which = i;
        AlertDialog.Builder builder = new AlertDialog.Builder(setting);
        builder.setTitle(R.string.pref_more_restore_title).setMessage(R.string.pref_more_restore_item_context).setPositiveButton(R.string.yes, new RestoreConfirmDialogListener(this)).setNegativeButton(R.string.no, null).create();
        builder.show();
    }
}
