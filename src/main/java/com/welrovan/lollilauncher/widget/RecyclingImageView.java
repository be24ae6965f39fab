package com.welrovan.lollilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image slot whose bitmaps are loaded and swapped by tasks (see RecyclingBitmapDrawable).
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
