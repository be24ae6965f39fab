package com.welrovan.lollilauncher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A paged view whose items may be dragged out; while dragging is enabled, list pages keep a
 * downward move for the drag.
 */
public class PagedViewWithDraggableItems extends PagedView {
    static boolean draggingEnabled;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
