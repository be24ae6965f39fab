/*
 * One clock theme grid entry: its layout, theme key, selection flag, whether the layout comes from
 * the theme package, and its inflated view.
 */
package com.welrovan.kkwidget.clock;

import android.view.View;

public final class ClockThemeItem {
    int layoutId;
    View view;
    String key;
    boolean selected;
    boolean fromThemePackage;
    public ClockThemeItem(int layoutId, String key, boolean selected, boolean fromThemePackage) {
        this.layoutId = layoutId;
        this.key = key;
        this.selected = selected;
        this.fromThemePackage = fromThemePackage;
    }
}
