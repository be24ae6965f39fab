package com.welrovan.lollilauncher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon drawable over a bitmap that is already at icon size; its intrinsic size is the bitmap's
 * own, in pixels.
 */
public class BitmapIconDrawable extends BitmapDrawable {

    public BitmapIconDrawable(Bitmap bitmap) {
        super(bitmap);
        setTargetDensity(bitmap.getDensity());
    }
}
