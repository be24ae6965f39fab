/*
 * Computes (input - 1)^5 + 1, mapping 0 to 0 and 1 to 1; for example, input 0.25 gives about
 * 0.763.
 */
package com.welrovan.lollilauncher;

import android.view.animation.Interpolator;

final class EaseOutQuartInterpolatorTwo implements Interpolator {
    public EaseOutQuartInterpolatorTwo() {
    }

    @Override
    public final float getInterpolation(float input) {
        float input2 = input - 1.0f;
        return (input2 * (input2 * input2 * input2 * input2)) + 1.0f;
    }
}
