/*
 * Completes a page-removal reorder when its animation ends, including after a cancel: it notifies
 * the paged view, signals layout done, refreshes pages, and finally clears the temporary state, in
 * that order.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReorderEndListener extends AnimatorListenerAdapter {
    final ChildReorderRunnable owner;

    ReorderEndListener(ChildReorderRunnable reorderRunnable) {
        owner = reorderRunnable;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        PagedView.onReorderFinished(owner.view);
        owner.view.onLayoutDone();
        owner.view.refreshPages();
        PagedView pagedView = owner.view;
        PagedView.clearTempState();
    }
}
