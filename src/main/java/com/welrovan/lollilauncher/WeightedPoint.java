package com.welrovan.lollilauncher;

import android.graphics.PointF;

/**
 * A reference screen size (in dp) and the value known for it, for interpolating between them.
 */
final class WeightedPoint {
    final PointF point;
    final float value;

    WeightedPoint(float x, float y, float value) {
        point = new PointF(x, y);
        this.value = value;
    }
}
