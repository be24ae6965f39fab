/*
 * When the show animation starts, makes the folder icon's preview background invisible, keeping
 * its layout space. This is skipped if the icon or its background is null, or its folder is open.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FolderRingShowListener extends AnimatorListenerAdapter
{
    final FolderRingAnimator ring;
    
    FolderRingShowListener(FolderRingAnimator ring) {
        this.ring = ring;
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
        if ((ring.folderIcon != null) && (!ring.folderIcon.getInfo().opened)
                && (ring.folderIcon.previewBackground != null))
        {
            ring.folderIcon.previewBackground.setVisibility(View.INVISIBLE);
        }
    }
}
