package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * One system widget in the tray: its preview above its label and cells.
 */
class PagedViewWidget extends TextView {

    PagedViewWidget(Context context) {
        super(context);
    }

    /** The size its preview is drawn at; 0 by 0 before it has one. */
    int[] getPreviewSize() {
        Drawable preview = getCompoundDrawables()[1];
        return preview == null ? new int[2] : new int[] { preview.getBounds().width(), preview.getBounds().height() };
    }
}
