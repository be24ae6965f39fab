/*
 * Draws a folder's preview as up to columns by rows icon thumbnails, laid out in equal cells
 * inside the padded box of the preview background. Both draw and animateToPosition call setSize
 * first to measure that box again from the background view. slot then splits the box into cells.
 * While animateDrawableTo runs, the incoming drawable takes slot 0 in place of the first item's
 * icon. When the animator ends, incoming is cleared and the icon is redrawn.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Preview style 0: the first items' icons in a grid of columns by rows over the preview background
 * (2 by 2 here). The other grid styles differ only in their grid.
 */
class DefaultFolderPreview extends FolderPreview {

    /**
     * The preview style number that getStyle reports.
     */
    private final int style;
    private final int columns;
    private final int rows;
    /**
     * The padded box of the preview background in the icon's coordinates; only setSize sets it.
     */
    private final Rect area = new Rect();
    /**
     * The drawable being animated in, or null; while it is set it replaces the first item's icon.
     */
    private Drawable incoming;

    DefaultFolderPreview(FolderIcon folderIcon) {
        this(folderIcon, 0, 2, 2);
    }

    DefaultFolderPreview(FolderIcon folderIcon, int style, int columns, int rows) {
        super(folderIcon);
        this.style = style;
        this.columns = columns;
        this.rows = rows;
    }

    @Override
    public int getStyle() {
        return style;
    }

    /** The preview area is the background image's box; size and width are kept by that view. */
    @Override
    public void setSize(int size, int paddingTop) {
        android.view.View bg = folderIcon.previewBackground;
        area.set(bg.getLeft() + bg.getPaddingLeft(), bg.getTop() + bg.getPaddingTop(),
                bg.getRight() - bg.getPaddingRight(), bg.getBottom() - bg.getPaddingBottom());
    }

    @Override
    public int getPreviewCount() {
        return columns * rows;
    }

    /** The box of slot index within the preview area. */
    Rect slot(int index) {
        int w = area.width() / columns;
        int h = area.height() / rows;
        // Each cell shrinks by a tenth of its shorter side. With a 100 by 100 area on the 2 by 2
        // grid, cells are 50 by 50 and the inset is 5, so index 3 gets (55, 55, 95, 95) from the
        // area's top-left.
        int inset = Math.min(w, h) / 10;
        int left = area.left + (index % columns) * w;
        int top = area.top + (index / columns) * h;
        return new Rect(left + inset, top + inset, left + w - inset, top + h - inset);
    }

    @Override
    public void draw(Canvas canvas) {
        Folder folder = folderIcon.getFolder();
        // An opened folder or one without a Folder draws nothing but the background.
        if (folderIcon.getInfo().opened || folder == null) {
            return;
        }
        // The arguments are ignored; this only measures the background's box again, in case it
        // moved.
        setSize(0, 0);
        ArrayList items = folder.getItemsInReadingOrder();
        int count = Math.min(items.size(), getPreviewCount());
        for (int i = 0; i < count; i++) {
            // Index 1 of the compound drawables is the top one, the item's icon.
            Drawable d = ((TextView) items.get(i)).getCompoundDrawables()[1];
            if (d != null && (incoming == null || i > 0)) {
                drawIn(canvas, d, slot(i));
            }
        }
        // The incoming drawable is drawn last, so it sits above the other thumbnails.
        if (incoming != null) {
            drawIn(canvas, incoming, slot(0));
        }
    }

    private static void drawIn(Canvas canvas, Drawable d, Rect bounds) {
        Rect old = new Rect(d.getBounds());
        d.setBounds(bounds);
        d.draw(canvas);
        // The drawable belongs to the item's TextView, so its own bounds are put back after
        // drawing.
        d.setBounds(old);
    }

    @Override
    public void animateDrawableTo(Drawable drawable, int duration, final AnimatorListenerAdapter listener) {
        incoming = drawable;
        // The animator has no update listener, so it only times how long incoming stays set.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing incoming and invalidating makes the next draw show the first item's
                // real icon again.
                incoming = null;
                folderIcon.invalidate();
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    @Override
    public void animateToPosition(DragLayer dragLayer, DragView view, Rect from, Rect to,
            float finalScale, int index, Runnable endAction) {
        setSize(0, 0);
        // An index past the last slot is clamped, so an item beyond the preview flies to the last
        // slot.
        Rect slot = slot(Math.min(index, getPreviewCount() - 1));
        // Scales the dragged view down to the slot's width; for example, an 80 px view into a 40
        // px slot gives 0.5. An unmeasured view keeps scale 1.
        float scale = view.getMeasuredWidth() > 0 ? (float) slot.width() / view.getMeasuredWidth() : 1f;
        to.offset(Math.round(slot.centerX() * finalScale) - view.getMeasuredWidth() / 2,
                Math.round(slot.centerY() * finalScale) - view.getMeasuredHeight() / 2);
        // An item that lands in a visible slot fades to half alpha; one past the preview fades out
        // fully.
        dragLayer.animateView(view, from, to, index < getPreviewCount() ? 0.5f : 0f, scale * finalScale,
                scale * finalScale, 400, new DecelerateInterpolator(2f), new AccelerateInterpolator(2f),
                endAction, 0, null);
    }
}
