package com.welrovan.lollilauncher;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * An icon as the bytes the launcher's provider stores (PNG).
 */
final class BitmapBytesUtils {

    static byte[] flattenBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
