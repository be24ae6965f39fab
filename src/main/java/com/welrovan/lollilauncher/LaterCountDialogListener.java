package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

final class LaterCountDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    final LauncherSetting setting;

    LaterCountDialogListener(LauncherSetting pLauncherSetting,
                             Activity pActivity) {
        setting = pLauncherSetting;
        activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // commit() writes synchronously and returns only once the value is saved, unlike apply().
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("key_later_counts", 8).commit();
    }
}
