package com.welrovan.lollilauncher;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;

final class IconGridView extends GridView {
    final LauncherContainer owner;

    public IconGridView(LauncherContainer pLauncherContainer, Context context) {
        super(context);
        owner = pLauncherContainer;
    }

    public final void applyGridLayout(int pColumnWidth, int pScreenHeight, int pNumColumns) {
        setHorizontalSpacing(15);
        setVerticalSpacing(50);
        setGravity(Gravity.CENTER);
        // The column width is the larger of the two arguments. For example, 120 and 90 give 120.
        setColumnWidth(Math.max(pColumnWidth, pScreenHeight));
        setNumColumns(pNumColumns);
    }
}
