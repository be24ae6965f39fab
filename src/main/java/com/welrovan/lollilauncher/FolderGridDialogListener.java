package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class FolderGridDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final NumberPicker columnPicker;
    final LauncherSetting setting;
    private final NumberPicker rowPicker;

    FolderGridDialogListener(LauncherSetting pLauncherSetting,
                             NumberPicker pRowPicker,
                             NumberPicker pColumnPicker,
                             Activity pActivity) {
        setting = pLauncherSetting;
        rowPicker = pRowPicker;
        columnPicker = pColumnPicker;
        activity = pActivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        String s = "folderNumRows=" + rowPicker.getValue() +
                "folderNumColumns=" + columnPicker.getValue();
        // Setting the profile fields before the summary step matters, because the summary reads
        // these fields rather than the pickers.
        setting.deviceProfile.folderRows = rowPicker.getValue();
        setting.deviceProfile.folderColumns = columnPicker.getValue();
        SettingsPrefs.setFolderRows(activity, rowPicker.getValue());
        SettingsPrefs.setFolderColumns(activity, columnPicker.getValue());
        // Rows come first, then columns. For example, 3 rows and 4 columns give "3 x 4".
        setting.folderGridPreference.setSummary(
                (new StringBuilder()).append(setting.deviceProfile.folderRows).append(" x ").append(setting.deviceProfile.folderColumns).toString());
    }
}
