package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;

/**
 * A system widget offered in the edit mode's tray: its provider, the cells it needs and, once
 * bound, its view.
 */
class ProviderEntry {
    final AppWidgetProviderInfo info;
    final ComponentName componentName;
    int spanX;
    int spanY;
    AppWidgetHostView hostView;

    ProviderEntry(AppWidgetProviderInfo info) {
        this.info = info;
        componentName = info.provider;
        int[] span = Launcher.getSpanForWidget(info.minWidth, info.minHeight);
        spanX = span[0];
        spanY = span[1];
    }
}
