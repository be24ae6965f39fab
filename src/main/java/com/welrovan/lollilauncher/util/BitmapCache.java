/*
 * Decodes bitmaps from file paths and scales them. A null path, an undecodable file or running out
 * of memory gives null. load and getBitmap only call loadBitmap.
 */
package com.welrovan.lollilauncher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps read from files: null when the file is missing or can't be decoded.
 */
public final class BitmapCache {

    public static Bitmap loadBitmap(String path) {
        if (path == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public static Bitmap load(String path) {
        return loadBitmap(path);
    }

    public static Bitmap getBitmap(String path) {
        return loadBitmap(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        if (bitmap == null || factor == 1f) {
            return bitmap;
        }
        // Each side is rounded and kept at 1 pixel or more, so 100x50 at 0.005 gives 1x1. A factor
        // of 1 returns the same object.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
    }
}
