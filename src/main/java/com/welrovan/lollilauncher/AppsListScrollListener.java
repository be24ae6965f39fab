/*
 * Reports to its list page, on every scroll callback, whether the list has moved off its top.
 */
package com.welrovan.lollilauncher;

import android.widget.AbsListView;

/**
 * Tells the list page whether its list has left the top.
 */
final class AppsListScrollListener implements AbsListView.OnScrollListener {
    final AppsListPage page;

    AppsListScrollListener(AppsListPage page) {
        this.page = page;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when a row past the first is at the top, or the first row's top is above the list's
        // top; an empty list counts as not scrolled.
        page.scrolled = firstVisibleItem > 0 || (view.getChildCount() > 0 && view.getChildAt(0).getTop() < 0);
    }
}
