package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class WorkspaceGridDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Activity activity;
    private final NumberPicker columnPicker;
    private final NumberPicker rowPicker;

    WorkspaceGridDialogListener(LauncherSetting pLauncherSetting,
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
        String s = "numRows=" + rowPicker.getValue() + "numColumns=" + columnPicker.getValue();
        // The same picker readings go to the profile and to storage, so they cannot drift apart
        // during this confirmation.
        setting.deviceProfile.workspaceRows = rowPicker.getValue();
        setting.deviceProfile.workspaceColumns = columnPicker.getValue();
        SettingsPrefs.setWorkspaceRows(activity, rowPicker.getValue());
        SettingsPrefs.setWorkspaceColumns(activity, columnPicker.getValue());
        // Rows first, then columns. For example, 5 rows and 4 columns give "5 x 4".
        setting.workspaceGridPreference.setSummary(
                (new StringBuilder()).append(rowPicker.getValue()).append(" x ").append(columnPicker.getValue()).toString());
    }
}
