package com.welrovan.lollilauncher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes images sampled down to a size limit.
 */
public class ImageUtils {

    private static final int MAX_WIDTH = 360;
    private static final int MAX_HEIGHT = 640;

    /**
     * The power-of-two sample size for the bounds read into options: the decoded image stays under
     * twice maxWidth x maxHeight, and a sampled one still reaches maxWidth or maxHeight.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static int computeSampleSize(BitmapFactory.Options options) {
        return computeSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
    }

    /** Returns null when the file is missing or does not decode. */
    public static Bitmap decodeFile(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = computeSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
