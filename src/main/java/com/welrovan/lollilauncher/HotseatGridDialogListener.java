package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class HotseatGridDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final NumberPicker columnPicker;
    final LauncherSetting setting;
    private final NumberPicker rowPicker;

    HotseatGridDialogListener(LauncherSetting pLauncherSetting,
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
        String s = "numRows=" + rowPicker.getValue() +
                "numColumns=" + columnPicker.getValue();
        // These assignments must stay ahead of the summary step, which reads these fields.
        setting.deviceProfile.hotseatRows = rowPicker.getValue();
        setting.deviceProfile.hotseatColumns = columnPicker.getValue();
        SettingsPrefs.setHotseatRows(activity, rowPicker.getValue());
        SettingsPrefs.setHotseatColumns(activity, columnPicker.getValue());
        // The (int) casts keep the summary in whole numbers, for example "1 x 5", whatever numeric
        // type the profile fields use.
        setting.hotseatGridPreference.setSummary(
                (new StringBuilder()).append((int) setting.deviceProfile.hotseatRows).append(" x ").append((int) setting.deviceProfile.hotseatColumns).toString());
    }
}
