package com.welrovan.lollilauncher;

import com.android.colorpicker.d;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class WidgetColorListener implements d {

    final EditModePagedView pagedView;

    WidgetColorListener(EditModePagedView paramEditModePagedView) {
        super();
        pagedView = paramEditModePagedView;
    }

    @Override
    public final void a(int color) {
        SettingsPrefs.setSelectedColor(pagedView.launcher, color);
    }
}
