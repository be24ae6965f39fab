package com.welrovan.lollilauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the colour theme settings were changed and saved, the colour theme becomes the current
 * theme: the installed list marks it and both lists reload on the store's next start.
 */
final class ColorThemeSettingReceiver extends BroadcastReceiver {
    final ThemeTabActivity activity;

    ColorThemeSettingReceiver(ThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false)) {
            activity.installedTab.setCurrentPackage("com.welrovan.lollilauncher.colortheme");
            activity.needRefresh = true;
        }
    }
}
