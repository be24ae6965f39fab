/*
 * A horizontal row of tab items whose selection follows the pager page. addTab appends a
 * fixed-width ThemeTabItem, so each tab's child index is its add order. selectTab marks only the
 * child at the given index as selected.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.lollilauncher.R;

public class ThemeTab extends LinearLayout {
    
    private Context context;

    public ThemeTab(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public ThemeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public final void selectTab(int position) {
        for (int i = 0 ; i < getChildCount(); i++) {
            View child = (View)getChildAt(i);
            // A position outside 0 to childCount-1 leaves every child unselected.
            if (i == position) {
                child.setSelected(true);
            } else {
                child.setSelected(false);
            }
        }
    }

    public final void addTab(int id, String title, OnClickListener listener) {
        ThemeTabItem tab = new ThemeTabItem(context, id, title);
        tab.setOnClickListener(listener);
        // The width comes from a dimension resource, and the height wraps the item.
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelOffset(R.dimen.theme_indicator_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(tab, indicatorParams);
    }

}
