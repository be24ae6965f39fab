package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityDialogListener implements DialogInterface.OnClickListener {
    /**
     * The activity passed to the confirm handler. It is stored apart from setting, so it need not
     * be the same object.
     */
    private final Activity activity;
    final LauncherSetting setting;

    ActivityDialogListener(LauncherSetting pLauncherSetting,
                           Activity pActivity) {
        setting = pLauncherSetting;
        activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        LauncherSetting.handleDialogConfirm(activity);
    }
}
