package com.welrovan.lollilauncher;

import android.view.View;

import com.welrovan.lollilauncher.util.AppUtils;

/**
 * A plain view click that opens the prokey package.
 */
final class ProKeyViewClickListener implements View.OnClickListener {
    final LauncherSetting setting;

    ProKeyViewClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final void onClick(View view) {
        AppUtils.launchApp(setting, "com.welrovan.lollilauncher.prokey");
    }
}
