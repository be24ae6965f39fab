package com.welrovan.lollilauncher;

import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The image of a dragged item that follows the finger over the drag layer.
 */
public class DragView extends ImageView {

    private final DragLayer dragLayer;

    DragView(Launcher launcher, Bitmap bitmap) {
        super(launcher);
        dragLayer = launcher.getDragLayer();
        setImageBitmap(bitmap);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        dragLayer.addView(this, new FrameLayout.LayoutParams(w, h));
        layout(0, 0, w, h);
    }

    /** Centres the image on a point of the drag layer. */
    void move(int x, int y) {
        setTranslationX(x - getMeasuredWidth() / 2f);
        setTranslationY(y - getMeasuredHeight() / 2f);
    }

    void remove() {
        dragLayer.removeView(this);
    }
}
