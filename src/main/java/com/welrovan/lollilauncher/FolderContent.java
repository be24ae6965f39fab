package com.welrovan.lollilauncher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of an open folder: one cell per item, in the folder's rows and columns.
 */
public class FolderContent extends CellLayout {

    public FolderContent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void clearItems() {
        getCellContainer().removeAllViews();
    }

    void requestRelayout() {
        requestLayout();
        invalidate();
    }
}
