/*
 * Animates closing the gap left by a child page that is leaving a PagedView. It reads the visible
 * page range and decides whether the pages before or after the child must shift. It slides each
 * page in that span from an offset back to rest while restoring full alpha, and plays all slides
 * as one set. The child is removed only after the set has started, and ReorderEndListener finishes
 * the relayout when the set ends.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

final class ChildReorderRunnable implements Runnable {
    private final View child;
    final PagedView view;

    ChildReorderRunnable(PagedView pagedView, View view2) {
        view = pagedView;
        child = view2;
    }

    @Override
    public final void run() {
        boolean oneCellShift;
        int newIndex = view.indexOfChild(child);
        view.fillPageRange(view.pageBounds);
        // pageBounds holds the first and last index of the range that fillPageRange reports.
        boolean samePage = view.pageBounds[0] == view.pageBounds[1];
        // Pages before the child shift when the range is a single page or when the child lies
        // after the range start; otherwise pages after the child shift.
        if (samePage || newIndex > view.pageBounds[0]) {
            oneCellShift = true;
        } else {
            oneCellShift = false;
        }
        if (oneCellShift) {
            // Brings the page just before the child into view before the pages that precede it are
            // animated.
            view.ensureVisible(newIndex - 1);
        }
        // Example with bounds [3,6]: a child at 5 animates pages 3 and 4, and a child at 2
        // animates pages 3 through min(6, last page).
        int start = samePage ? 0 : view.pageBounds[0];
        int end = Math.min(view.pageBounds[1], view.getPageCount() - 1);
        if (oneCellShift) {
            end = newIndex - 1;
        } else {
            start = newIndex + 1;
        }
        ArrayList<Animator> children = new ArrayList<>();
        int currentPage = start;
        while (currentPage <= end) {
            View shift = view.getChildAt(currentPage);
            float gap = 0.0f;
            float sOffset;
            if (oneCellShift) {
                // Page 0 has no predecessor, so its start position is its own offset minus its
                // width and pageGap, which is one slot further left.
                sOffset = (currentPage == 0 ? (view.getLeftOffset() + view.getPageOffset(currentPage)) - view.getPageWidth(currentPage) - view.pageGap : view.getLeftOffset() + view.getPageOffset(currentPage - 1)) - (view.getLeftOffset() + view.getPageOffset(currentPage));
            } else {
                // When pages after the child shift, each one starts by the distance between its
                // own offset and the offset of the page before it.
                sOffset = (view.getPageOffset(currentPage) - view.getPageOffset(currentPage - 1)) + 0.0f;
            }
            // Alpha is raised to at least 0.01 before the fade to 1, so the fade always starts
            // from a non-zero value.
            shift.setAlpha(Math.max(shift.getAlpha(), 0.01f));
            shift.setTranslationX(sOffset - gap);
            AnimatorSet a = new AnimatorSet();
            a.playTogether(ObjectAnimator.ofFloat(shift, "translationX", new float[]{0.0f}), ObjectAnimator.ofFloat(shift, "alpha", new float[]{1.0f}));
            children.add(a);
            currentPage++;
        }
        AnimatorSet bounceAnim = new AnimatorSet();
        bounceAnim.playTogether(children);
        // The duration is set on the set, so it applies to every child animator.
        bounceAnim.setDuration(view.reorderDuration);
        bounceAnim.addListener(new ReorderEndListener(this));
        bounceAnim.start();
        PagedView.onReorderStarted(view);
        // Removal happens after the animation starts; prepareChild gets true here and false in the
        // move path.
        view.removeView(child);
        view.prepareChild(child, true);
    }
}
