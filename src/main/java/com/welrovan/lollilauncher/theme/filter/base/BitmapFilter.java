/*
 * Base type for filters that turn a bitmap into a result bitmap.
 */
package com.welrovan.lollilauncher.theme.filter.base;

import android.graphics.Bitmap;

public abstract class BitmapFilter {
    public abstract Bitmap apply(Bitmap bmp);
}
