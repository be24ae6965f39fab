package com.welrovan.lollilauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Makes the launcher's animators.
 */
final class AnimatorUtils {

    private AnimatorUtils() {
    }

    static ValueAnimator createValueAnimator(float... values) {
        return ValueAnimator.ofFloat(values);
    }

    /** An animator of the target's properties; the view is the one they lay out. */
    static ObjectAnimator createTargetAnimator(Object target, View view, PropertyValuesHolder... values) {
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    static ObjectAnimator createPropertyAnimator(View view, String property, float... values) {
        return ObjectAnimator.ofFloat(view, property, values);
    }

    static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
