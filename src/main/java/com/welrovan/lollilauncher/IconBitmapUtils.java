package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Icon bitmaps at the launcher's icon size.
 */
public class IconBitmapUtils {

    /** The bitmap scaled to R.dimen.app_icon_size square. */
    public static Bitmap createIconBitmap(Context context, Bitmap bitmap) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }
}
