/*
 * Adjusts brightness and contrast by drawing a bitmap through a 4x5 color matrix built on each
 * call. The constructor or setters check the two int settings. apply then starts from an identity
 * matrix, writes contrast as one scale on the red, green and blue diagonal with a matching offset,
 * and adds brightness to those offsets, leaving alpha unchanged.
 */
package com.welrovan.lollilauncher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.welrovan.lollilauncher.theme.filter.base.BitmapFilter;

public final class BrightnessContrastFilter extends
        BitmapFilter {
    /**
     * Maps contrast 0 to 100 by index to a multiplier of 127; its 101 entries cover every allowed
     * positive value, and index 50 holds 1.
     */
    private static final float[] CONTRAST_CURVE = new float[] { 0, 0.01f,
        0.02f, 0.04f, 0.05f, 0.06f, 0.07f, 0.08f, 0.1f, 0.11f, 0.12f,
        0.14f, 0.15f, 0.16f, 0.17f, 0.18f, 0.2f, 0.21f, 0.22f, 0.24f,
        0.25f, 0.27f, 0.28f, 0.3f, 0.32f, 0.34f, 0.36f, 0.38f, 0.4f,
        0.42f, 0.44f, 0.46f, 0.48f, 0.5f, 0.53f, 0.56f, 0.59f, 0.62f,
        0.65f, 0.68f, 0.71f, 0.74f, 0.77f, 0.8f, 0.83f, 0.86f, 0.89f,
        0.92f, 0.95f, 0.98f, 1f, 1.06f, 1.12f, 1.18f, 1.24f, 1.3f,
        1.36f, 1.42f, 1.48f, 1.54f, 1.6f, 1.66f, 1.72f, 1.78f, 1.84f,
        1.9f, 1.96f, 2f, 2.12f, 2.25f, 2.37f, 2.5f, 2.62f, 2.75f, 2.87f,
        3f, 3.2f, 3.4f, 3.6f, 3.8f, 4f, 4.3f, 4.7f, 4.9f, 5f, 5.5f, 6f,
        6.5f, 6.8f, 7f, 7.3f, 7.5f, 7.8f, 8f, 8.4f, 8.7f, 9f, 9.4f,
        9.6f, 9.8f, 10f };

    /**
     * Row-major 4x5 layout: indices 0, 6, 12 and 18 scale red, green, blue and alpha, and indices
     * 4, 9, 14 and 19 hold their added offsets.
     */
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

    private int brightness = 0;

    private int contrast = 0;

    public BrightnessContrastFilter() {

    }

    /**
     * Changes the brightness and contrast of the specified bitmap. The value
     * range for brightness is from -255 to 255. The value range for contrast is
     * from -100 to 100.
     */
    public BrightnessContrastFilter(int bri, int con) {
        setBrightness(bri);
        setContrast(con);
    }

    @Override
    public final Bitmap apply(Bitmap src) {
        return apply(null, src);
    }

    /**
     * With a canvas, the filtered image is drawn onto it and src itself is returned; without one,
     * a new ARGB_8888 bitmap of the same size is made, drawn into and returned.
     */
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

        Paint paint = new Paint();

        float[] cm = identityMatrix();

        if (contrast != 0) {
            float c;
            float scale;

            if (contrast < 0) {
                // Negative contrast shrinks c linearly: -50 gives 63.5, so scale 0.5 and offset
                // 31.75 pull colors toward mid-gray.
                c = 127.0f + (127.0f * contrast) / 100f;
            } else {
                if ((contrast % 1.0f) == 0) {
                    c = CONTRAST_CURVE[contrast];
                } else {
                    c = CONTRAST_CURVE[(contrast << 0)] * (1f - contrast % 1.0f)
                            + CONTRAST_CURVE[(contrast << 0) + 1]
                            * (contrast % 1.0f);
                }
                c = 127.0f + c * 127.0f;
            }
            scale = c / 127.0F;
            cm[12] = scale;
            cm[6] = scale;
            cm[0] = scale;

            // At contrast 50, c is 254, giving scale 2 and offset -63.5.
            float off = ((127.0f - c) * 0.5f);
            cm[14] = off;
            cm[9] = off;
            cm[4] = off;
        }

        if (brightness != 0) {
            // Brightness shifts red, green and blue equally on top of the contrast offset, so
            // brightness 20 with contrast 50 gives an offset of -43.5.
            cm[4] += brightness;
            cm[9] += brightness;
            cm[14] += brightness;
        }

        ColorMatrix m = new ColorMatrix(cm);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
        paint.setColorFilter(f);

        canvas.drawBitmap(src, 0, 0, paint);

        return result;
    }

    public final void setBrightness(int bri) {
        if (bri < -255 || bri > 255) {
            throw new IllegalArgumentException(
                    "Argement 'bri' must between -255 and 255");
        }
        brightness = bri;
    }

    public final void setContrast(int con) {
        if (con < -100 || con > 100) {
            throw new IllegalArgumentException(
                    "Argement 'con' must between -100 and 100");
        }
        contrast = con;
    }

}
