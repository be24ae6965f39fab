package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class LandscapeGridDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Activity activity;
    private final NumberPicker columnPicker;
    private final NumberPicker rowPicker;

    LandscapeGridDialogListener(LauncherSetting pLauncherSetting,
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
        String s = "numLandscapeRows=" + rowPicker.getValue() + "numLandscapeColumns=" + columnPicker.getValue();
        // The profile and the stored preferences get the same picker values, so they agree after
        // confirmation.
        setting.deviceProfile.landscapeRows = rowPicker.getValue();
        setting.deviceProfile.landscapeColumns = columnPicker.getValue();
        SettingsPrefs.setLandscapeRows(activity, rowPicker.getValue());
        SettingsPrefs.setLandscapeColumns(activity, columnPicker.getValue());
        // Rows first, then columns. For example, 4 rows and 6 columns give "4 x 6".
        setting.landscapeGridPreference.setSummary(
                (new StringBuilder()).append(rowPicker.getValue()).append(" x ").append(columnPicker.getValue()).toString());
    }
}
