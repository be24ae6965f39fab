/*
 * Polls every 500 ms by reposting itself until the view's scroller is finished, then lets the view
 * finish scrolling.
 */
package com.welrovan.lollilauncher;

final class ScrollWaitRunnable implements Runnable {
    final PagedView view;

    ScrollWaitRunnable(PagedView pagedView) {
        view = pagedView;
    }

    @Override
    public final void run() {
        if (!view.scroller.isFinished()) {
            view.postDelayed(this, 500);
        } else {
            view.finishScrolling();
        }
    }
}
