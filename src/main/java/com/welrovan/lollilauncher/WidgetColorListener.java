/*
 * Color picker listener that saves the chosen color through SettingsPrefs, using the paged view's
 * launcher as context. It changes no view itself.
 */
package com.welrovan.lollilauncher;

import com.android.colorpicker.OnColorSelectedListener;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class WidgetColorListener implements OnColorSelectedListener {

    final EditModePagedView pagedView;

    WidgetColorListener(EditModePagedView paramEditModePagedView) {
        super();
        pagedView = paramEditModePagedView;
    }

    @Override
    public final void onColorSelected(int color) {
        SettingsPrefs.setSelectedColor(pagedView.launcher, color);
    }
}
