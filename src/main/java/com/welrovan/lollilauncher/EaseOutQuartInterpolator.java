/*
 * Returns (input - 1)^5 + 1, so output starts fast and settles at 1; for example, input 0.5 gives
 * 0.96875.
 */
package com.welrovan.lollilauncher;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolator implements Interpolator {
    public EaseOutQuartInterpolator() {
    }

    @Override
    public final float getInterpolation(float input) {
        float input2 = input - 1.0f;
        return (input2 * (input2 * input2 * input2 * input2)) + 1.0f;
    }
}
