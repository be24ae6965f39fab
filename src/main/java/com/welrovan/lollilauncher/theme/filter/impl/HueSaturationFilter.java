/*
 * Shifts hue and scales saturation of a bitmap by drawing it once through a single Android
 * ColorMatrix. apply builds a hue matrix from the stored angle, chains a saturation matrix after
 * it, and draws the source with the combined filter. Output goes to the given canvas, with src
 * returned, or to a new same-size ARGB_8888 bitmap, which is returned.
 */
package com.welrovan.lollilauncher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.FloatMath;

import com.welrovan.lollilauncher.theme.filter.base.BitmapFilter;

public final class HueSaturationFilter extends BitmapFilter {
    /**
     * The no-argument constructor keeps saturation at 1, which apply turns into a saturation
     * factor of 1.03.
     */
    private int saturation = 1;
    private int hue = 0;

    public HueSaturationFilter() {

    }

    /**
     * @param hue
     *            Degree to reset hue (in Hue-Saturation-Brightness) for every
     *            pixels, it must between -180 and 180.
     * @param sat
     *            Percent to set for every pixel, it must between -100 and 100.
     */
    public HueSaturationFilter(int hue, int sat) {
        // hue is stored before sat is checked, but an out-of-range sat still throws, so no object
        // is returned with only one value set.
        if (hue < -180 || hue > 180) {
            throw new IllegalArgumentException(
                    "Argument 'hue' must between -180 and 180!");
        }
        this.hue = hue;
        if (sat < -100 || sat > 100) {
            throw new IllegalArgumentException(
                    "Argument 'sat' must be or larger than 0!");
        }
        saturation = sat;
    }

    private static float[] identityMatrix() {

        float[] src = new float[20];
        for (int i = 19; i > 0; i--) {
            src[i] = 0;
        }
        src[18] = 1.0f;
        src[12] = 1.0f;
        src[6] = 1.0f;
        src[0] = 1.0f;

        return src;
    }

    @Override
    public final Bitmap apply(Bitmap src) {
        return apply(null, src);
    }

    public final Bitmap apply(Canvas canvas, Bitmap src) {
        if (src == null) {
            return null;
        }

        Bitmap result = src;
        if (canvas == null) {
            result = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                    Bitmap.Config.ARGB_8888);
            canvas = new Canvas(result);
        }

        float[] m = identityMatrix();

        // Hue 0 keeps the identity matrix. Any other angle rebuilds the red, green and blue rows
        // from cos and sin of the angle around the weights 0.213, 0.715 and 0.072; at 180 degrees
        // cos is -1 and sin is near 0, so the red-to-red entry becomes -0.574.
        if ((float) hue != 0f) {
            float rad = (float) hue * 3.1415927f / 180f;
            float cos = FloatMath.cos(rad);
            float sin = FloatMath.sin(rad);
            m[0] = 0.213f + cos * 0.787f + sin * -0.213f;
            m[1] = 0.715f + cos * -0.715f + sin * -0.715f;
            m[2] = 0.072f + cos * -0.072f + sin * 0.928f;
            m[3] = 0.000f;
            m[4] = 0.000f;
            m[5] = 0.213f + cos * -0.213f + sin * 0.143f;
            m[6] = 0.715f + cos * 0.28500003f + sin * 0.140f;
            m[7] = 0.072f + cos * -0.072f + sin * -0.283f;
            m[8] = 0.000f;
            m[9] = 0.000f;
            m[10] = 0.213f + cos * -0.213f + sin * -0.787f;
            m[11] = 0.715f + cos * -0.715f + sin * 0.715f;
            m[12] = 0.072f + cos * 0.928f + sin * 0.072f;
            m[13] = 0.000f;
            m[14] = 0.000f;
            m[15] = 0.000f;
            m[16] = 0.000f;
            m[17] = 0.000f;
            m[18] = 1.000f;
            m[19] = 0.000f;
        }
        ColorMatrix ma = new ColorMatrix(m);

        if (saturation != 0) {
            ColorMatrix cm = new ColorMatrix();
            float s;

            if (saturation > 0) {
                // Positive saturation raises the factor up to 4 at 100, while negative saturation
                // lowers it linearly to 0 at -100, which setSaturation renders as grayscale.
                s = 1.0f + 3.0f * saturation / 100f;
            } else {
                s = 1.0f + (float) saturation / 100f;
            }
            cm.setSaturation(s);
            // postConcat places the saturation step after the hue rotation in the combined matrix.
            ma.postConcat(cm);
        }

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(ma);
        Paint paint = new Paint();
        paint.setColorFilter(f);

        canvas.drawBitmap(src, 0, 0, paint);

        return result;
    }

}
