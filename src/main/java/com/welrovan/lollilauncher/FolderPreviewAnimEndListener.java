package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Shows the animated cover drawable while a drawable moves into the preview, then hands the end on.
 */
final class FolderPreviewAnimEndListener extends AnimatorListenerAdapter {
    private final FolderPreviewDrawer preview;
    private final AnimatorListenerAdapter listener;

    FolderPreviewAnimEndListener(FolderPreviewDrawer preview, AnimatorListenerAdapter listener) {
        this.preview = preview;
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        preview.hasCover = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        preview.hasCover = false;
        preview.folderIcon.invalidate();
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }
}
