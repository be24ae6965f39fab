/*
 * Ease-out curve f(x) = 1 - base^(-x) + offset*x, scaled by 1/f(1) so that x=1 maps exactly to 1;
 * offset is always 0 here.
 */
package com.welrovan.lollilauncher;

import android.view.animation.Interpolator;

public final class EaseOutInterpolator implements Interpolator {
    int base;
    int offset;
    final float normalizer;

    public EaseOutInterpolator(int value) {
        base = value;
        offset = 0;
        // With base 10, f(1) = 0.9 and the normalizer is about 1.111, so x=0.5 gives about 0.684 *
        // 1.111 = 0.760.
        normalizer = 1.0f / curve(1.0f, base, offset);
    }

    private static float curve(float x, int base, int offset) {
        return (float) (-Math.pow(base, -x)) + 1.0f + offset * x;
    }

    @Override
    public final float getInterpolation(float amount) {
        return curve(amount, base, offset) * normalizer;
    }
}
