package com.welrovan.lollilauncher;

import android.content.DialogInterface;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class ResetConfirmDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;

    ResetConfirmDialogListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The reset runs before the reload, so the reload reads the reset values.
        SettingsPrefs.resetAll(setting);
        setting.reloadSettings(setting);
    }
}
