package com.welrovan.lollilauncher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.welrovan.lollilauncher.theme.filter.base.BitmapFilter;

/**
 * Applies a color matrix whose red, green and blue output rows are set as
 * percentages of the red, green and blue input channels. The matrix is
 * cleared after each use.
 */
public class ColorBalanceFilter extends BitmapFilter {

    /**
     * This is null after apply until setRow rebuilds it from identity. While it is null, apply
     * draws colors unchanged.
     */
    private float[] matrix = null;

    public ColorBalanceFilter() {
        matrix = identityMatrix();
    }

    /**
     * Rows 0, 1 and 2 are the red, green and blue outputs. A value of 100 means 1.0, so
     * adjustRed(150, 0, 0) scales red by 1.5. The row's alpha input and offset are zeroed.
     */
    private void setRow(int row, int r, int g, int b) {
        if (matrix == null) {
            matrix = identityMatrix();
        }
        row *= 5;

        matrix[row] = r / 100f;
        matrix[row + 1] = g / 100f;
        matrix[row + 2] = b / 100f;
        matrix[row + 3] = 0;
        matrix[row + 4] = 0;

    }

    /**
     * Sets the red output row.
     *
     * @param r percentage of the red input
     * @param g percentage of the green input
     * @param b percentage of the blue input
     */
    public final void adjustRed(int r, int g, int b) {
        setRow(0, r, g, b);
    }

    public final void adjustGreen(int r, int g, int b) {
        setRow(1, r, g, b);
    }

    public final void adjustBlue(int r, int g, int b) {
        setRow(2, r, g, b);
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
    public Bitmap apply(Bitmap src) {
        return apply(null, src);
    }

    /**
     * With a canvas, this draws onto it and returns src. Otherwise it returns a new ARGB_8888
     * bitmap of the same size.
     */
    public Bitmap apply(Canvas canvas, Bitmap src) {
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
        if (matrix != null) {
            ColorMatrix m = new ColorMatrix(matrix);
            ColorMatrixColorFilter f = new ColorMatrixColorFilter(m);
            paint.setColorFilter(f);

        }

        canvas.drawBitmap(src, 0, 0, paint);

        // Adjustments last for one call only, so each later call needs fresh adjust calls.
        matrix = null;

        return result;
    }
}
