/*
 * When the hide animation ends, detaches the ring from its cell layout and makes the folder icon's
 * preview background visible again. Each step is skipped when its target is null, which undoes
 * what the show listener did at start.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderRingHideListener extends AnimatorListenerAdapter
{
    final FolderRingAnimator ring;
    
    FolderRingHideListener(FolderRingAnimator ring) {
        this.ring = ring;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        if (ring.cellLayout != null) {
        	
            ring.cellLayout.removeFolderRing(ring);
            
        }
       
        if ((ring.folderIcon != null) && (ring.folderIcon.previewBackground != null)) {
        	
            ring.folderIcon.previewBackground.setVisibility(View.VISIBLE);
        }
    }
}
