/*
 * List scroll listener that re-reads the page count on every scroll callback and stores it in the
 * owner's pageCount field; scroll-state changes are ignored.
 */
package com.welrovan.lollilauncher;

import android.widget.AbsListView;

final class ScrollTracker implements AbsListView.OnScrollListener {
    final LauncherPageLayout owner;

    ScrollTracker(LauncherPageLayout view) {
        owner = view;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.pageCount = owner.getPageCount();
    }
}
