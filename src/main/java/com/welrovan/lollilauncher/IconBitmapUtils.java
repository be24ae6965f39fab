package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Icon bitmaps at the launcher's icon size.
 */
public class IconBitmapUtils {

    /** The bitmap scaled to R.dimen.app_icon_size square. */
    public static Bitmap createIconBitmap(Context context, Bitmap bitmap) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        return Bitmap.createScaledBitmap(bitmap, size, size, true);
    }

    /** The drawable drawn at R.dimen.app_icon_size square. */
    public static Bitmap createIconBitmap(Drawable drawable, Context context) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A launcher-size icon drawable of bitmap (style 1: the plain icon). */
    public static Drawable createIconDrawable(Context context, Bitmap bitmap, int style) {
        return new BitmapDrawable(context.getResources(), createIconBitmap(context, bitmap));
    }

    /**
     * The icon at the launcher's icon size times factor (the desktop scale setting); a marked icon
     * (something new in the theme store or the picks) gets a red dot at its top right.
     */
    public static Bitmap applyIconStyle(Context context, Bitmap icon, boolean marked, float factor) {
        int size = Math.max(1, Math.round(context.getResources().getDimensionPixelSize(R.dimen.app_icon_size) * factor));
        Bitmap bitmap = Bitmap.createScaledBitmap(icon, size, size, true).copy(Bitmap.Config.ARGB_8888, true);
        if (marked) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.RED);
            new Canvas(bitmap).drawCircle(size * 7 / 8f, size / 8f, size / 8f, paint);
        }
        return bitmap;
    }
}
