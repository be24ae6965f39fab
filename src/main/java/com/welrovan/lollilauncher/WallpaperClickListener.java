package com.welrovan.lollilauncher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.wallpaper.KKLiveWallpaper;

final class WallpaperClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;
    /**
     * The package and class names are fixed in the constructor. The class name is used only when
     * the package is installed.
     */
    final String wallpaperClass;
    final String wallpaperPackage;

    WallpaperClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
        wallpaperPackage = "com.welrovan.wallpaper";
        wallpaperClass = "com.welrovan.wallpaper.main.MainWallpaper";
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent;
        LauncherSetting.onPreferenceClicked(preference);
        if (AppUtils.isAppInstalled(setting, wallpaperPackage)) {
            AppUtils.launchApp(setting, wallpaperPackage, wallpaperClass);
        } else {
            intent = new Intent(setting, KKLiveWallpaper.class);
            setting.startActivity(intent);
        }
        // Both branches return false, so the click is never reported as handled.
        return false;
    }
}
