/*
 * Finishes moving a dragged page inside a PagedView. It makes fromIndex the current page and
 * slides each page between the two indices from a neighbour-sized offset back to rest. It then
 * reinserts the drag view at fromIndex, resets the drag state and notifies the page-change and
 * page-count listeners.
 */
package com.welrovan.lollilauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

final class ChildMoveRunnable implements Runnable {
    private final int fromIndex;
    final PagedView view;
    private final int toIndex;

    ChildMoveRunnable(PagedView pagedView, int i, int i2) {
        view = pagedView;
        fromIndex = i;
        toIndex = i2;
    }

    @Override
    public final void run() {
        view.setCurrentPageIndex(fromIndex);
        // Step points from fromIndex toward toIndex and picks the neighbour whose slot each
        // shifted page appears to come from.
        int step = toIndex < fromIndex ? -1 : 1;
        // Only pages strictly between the two indices plus one endpoint move: fromIndex 2 and
        // toIndex 5 animate pages 2 to 4, and fromIndex 5 and toIndex 2 animate pages 3 to 5.
        int i = toIndex < fromIndex ? toIndex + 1 : fromIndex;
        int end = toIndex > fromIndex ? toIndex - 1 : fromIndex;
        while (i <= end) {
            View v = view.getChildAt(i);
            // getLeftOffset cancels out, so the start offset is the distance between the page
            // offsets; with pages 100 px apart and step 1 it is -100.
            float gapOffset = ((view.getLeftOffset() + view.getPageOffset(i)) - (view.getLeftOffset() + view.getPageOffset(i + step))) + 0.0f;
            v.setTranslationX(gapOffset);
            AnimatorSet anim = new AnimatorSet();
            anim.setDuration(view.animDuration);
            anim.playTogether(ObjectAnimator.ofFloat(v, "translationX", new float[]{0.0f}));
            anim.start();
            i++;
        }
        // The drag view is detached and prepared before it is added back, so it ends up exactly at
        // fromIndex.
        view.removeView(view.dragView);
        view.prepareChild(view.dragView, false);
        view.addView(view.dragView, fromIndex);
        PagedView pagedView = view;
        View view2 = view.dragView;
        int i2 = fromIndex;
        // Drag state and the page-changed notice are handled first, so listeners read the updated
        // current index.
        PagedView.resetDragState();
        PagedView.notifyPageChanged(view);
        // Both listeners are optional and are skipped when null.
        if (((PagedView) view).pageChangeListener != null) {
            ((PagedView) view).pageChangeListener.onPageReordered(view.getCurrentPageIndex(), view.getTargetOffset());
        }
        if (((PagedView) view).pageCountListener != null) {
            ((PagedView) view).pageCountListener.onPageMoved(view.getCurrentPageIndex());
        }
    }
}
