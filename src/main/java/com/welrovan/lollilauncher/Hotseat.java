package com.welrovan.lollilauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The dock below the desktop: one row of cells, an item's cellX being its place in the row.
 */
public class Hotseat extends FrameLayout {

    private final CellLayout content;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new CellLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    CellLayout getLayout() {
        return content;
    }
}
