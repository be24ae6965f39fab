package com.welrovan.lollilauncher;

import android.graphics.PointF;

/**
 * A reference device's screen size in dp as a point, with the value to interpolate there.
 */
final class WeightedPoint {
    final PointF point;
    final float value;

    WeightedPoint(float x, float y, float value) {
        point = new PointF(x, y);
        this.value = value;
    }
}
