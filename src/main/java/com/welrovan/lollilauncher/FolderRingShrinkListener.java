/*
 * Reverse of the grow listener: as f goes from 0 to 1, scale falls from 1.3 times ringSize to
 * ringSize and previewScale from 1.15 times to ringSize.
 */
package com.welrovan.lollilauncher;

import android.animation.ValueAnimator;

final class FolderRingShrinkListener implements ValueAnimator.AnimatorUpdateListener {
    final FolderRingAnimator ring;
    private final int ringSize;
    
    FolderRingShrinkListener(FolderRingAnimator ring, int ringSize) {
        this.ring = ring;
        this.ringSize = ringSize;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
        // At f 0.5 with ringSize 100, scale is 115 and previewScale 107.5.
        ring.scale = ringSize * (1.0F + 0.3F * (1.0F - f));
        ring.previewScale = ringSize * (1.0F + 0.15F * (1.0F - f));
        if (ring.cellLayout != null) {
            ring.cellLayout.invalidate();
        }
    }
}
