/*
 * As f goes from 0 to 1, raises scale from ringSize to 1.3 times it and previewScale to 1.15 times
 * it, then redraws the cell layout if one is set.
 */
package com.welrovan.lollilauncher;

import android.animation.ValueAnimator;

final class FolderRingGrowListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderRingAnimator ring;
    private final int ringSize;
    
    FolderRingGrowListener(FolderRingAnimator ring, int ringSize) {
        this.ring = ring;
        this.ringSize = ringSize;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        // With ringSize 100 and f 0.5, scale is 115 and previewScale 107.5.
        ring.scale = ringSize * ((0.3F * f) + 1.0F);
        ring.previewScale = ringSize * ((f * 0.15F) + 1.0F);
        if (ring.cellLayout != null) {
            ring.cellLayout.invalidate();
        }
    }
}
