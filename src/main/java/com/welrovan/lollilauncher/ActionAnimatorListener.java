/*
 * Animator listener that runs the supplied action when an animation ends, including after a
 * cancel; the stored paged view is never read here.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ActionAnimatorListener extends AnimatorListenerAdapter {
    private final Runnable action;
    final PagedView view;

    ActionAnimatorListener(PagedView pagedView, Runnable runnable) {
        view = pagedView;
        action = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        action.run();
    }
}
