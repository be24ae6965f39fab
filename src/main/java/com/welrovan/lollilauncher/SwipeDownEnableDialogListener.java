package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SwipeDownEnableDialogListener implements DialogInterface.OnClickListener {
    private final CheckBoxPreference checkBox;
    private final Context context;

    SwipeDownEnableDialogListener(Context pContext,
                                  CheckBoxPreference pCheckBox) {
        context = pContext;
        checkBox = pCheckBox;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The static field changes the in-memory state directly. It is set separately from the
        // stored value written on the next line.
        Workspace.swipeDownGestureEnabled = true;
        SettingsPrefs.putString(context, "pref_guesture_swipe_down", "1");
        checkBox.setChecked(true);
    }
}
