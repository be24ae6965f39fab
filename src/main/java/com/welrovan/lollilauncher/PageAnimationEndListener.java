/*
 * Calls the PagedView static hook when a page animation ends; cancelled animations also arrive
 * here.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PageAnimationEndListener extends AnimatorListenerAdapter {
    final PagedView view;

    PageAnimationEndListener(PagedView pagedView) {
        view = pagedView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PagedView.onAnimationFinished(view);
    }
}
