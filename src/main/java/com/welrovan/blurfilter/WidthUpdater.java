/*
 * Runnable that sets the horizontal guide line's width to the hand view's horizontal translation
 * plus half of the width given at construction.
 */
package com.welrovan.blurfilter;

import android.widget.RelativeLayout;

final class WidthUpdater implements Runnable {
    final TeachingView view;
    private final int width;

    WidthUpdater(TeachingView view, int width) {
        this.view = view;
        this.width = width;
    }

    @Override
    public final void run() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.view.horizontalLine.getLayoutParams();
        // Example: translationX 300.7 truncates to 300, and a width of 101 adds 50 through integer
        // division, giving 350 px.
        params.width = (int)this.view.handView.getTranslationX() + this.width / 2;
        if (this.view.horizontalLine != null) {
            this.view.horizontalLine.setLayoutParams(params);
        }

    }
}
