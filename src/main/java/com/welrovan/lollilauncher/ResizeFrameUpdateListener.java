package com.welrovan.lollilauncher;

import android.animation.ValueAnimator;

/**
 * Lays the resize frame out again on each step of its move to the widget's cells.
 */
final class ResizeFrameUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final WidgetResizeFrame frame;

    ResizeFrameUpdateListener(WidgetResizeFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        frame.requestLayout();
    }
}
