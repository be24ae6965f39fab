/*
 * Tracks whether a list is scrolled to its top by setting the container's atTop flag on every
 * scroll callback.
 */
package com.welrovan.lollilauncher;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final LauncherContainer container;

    ListScrollListener(LauncherContainer launcherContainer) {
        this.container = launcherContainer;
    }

    @Override
    public final void onScroll(AbsListView absListView, int i, int i2, int i3) {
        // i is the first visible item index, so atTop stays true while item 0 is even partly
        // shown.
        if (i == 0) {
            this.container.atTop = true;
        } else {
            this.container.atTop = false;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
