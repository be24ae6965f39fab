/*
 * Responds to a tap on the wallpaper grid by opening the live wallpaper of package
 * com.welrovan.wallpaper and closing the grid screen.
 */
package com.welrovan.wallpaper;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.util.AppUtils;

final class WallpaperClickListener implements AdapterView.OnItemClickListener {
    final KKLiveWallpaper activity;

    WallpaperClickListener(KKLiveWallpaper wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        // Positions 0 to 3 cover all four grid cells; any other position does nothing.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
                AppUtils.launchLiveWallpaper((Context) activity, "com.welrovan.wallpaper");
                activity.finish();
                break;
        }
    }
}
