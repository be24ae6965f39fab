/*
 * Base class for folder icon preview styles. Subclasses size themselves, draw onto a canvas, and
 * animate drawables into place. fitDrawable feeds a drawable's intrinsic width and the icon's
 * measured width into setSize.
 */
package com.welrovan.lollilauncher;

import android.animation.AnimatorListenerAdapter;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public abstract class FolderPreview {

    protected FolderIcon folderIcon;

    protected FolderPreview(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    public abstract void setSize(int size, int paddingTop);

    public abstract void draw(Canvas canvas);

    public abstract int getPreviewCount();

    /** The preview style setting's value that this preview draws. */
    public abstract int getStyle();

    public abstract void animateDrawableTo(Drawable drawable, int viewWidth,
            AnimatorListenerAdapter listener);

    public abstract void animateToPosition(DragLayer dragLayer, DragView view, Rect from,
            Rect to, float finalScale, int index, Runnable endAction);

    protected final void fitDrawable(Drawable drawable) {
        // The icon's measured width goes in as the paddingTop argument, so subclasses receive it
        // as their preview height.
        setSize(drawable.getIntrinsicWidth(), folderIcon.getMeasuredWidth());
    }
}
