/*
 * Runs an optional end action when the animation it listens to ends.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FolderIconAnimatorListener extends AnimatorListenerAdapter {
	
    final FolderIcon folderIcon;
    
    private final Runnable endAction;
    
    FolderIconAnimatorListener(FolderIcon folderIcon, Runnable endAction) {
    	
        this.folderIcon = folderIcon;
        
        this.endAction = endAction;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    	
        // A null end action is allowed and skipped. Android animators also call onAnimationEnd
        // after cancel, so the action runs in that case too.
        if (endAction != null) {
        	
            endAction.run();
        }
    }
}
