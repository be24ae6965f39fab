/*
 * Runnable that makes the paged view refresh its pages each time it runs.
 */
package com.welrovan.lollilauncher;

final class RelayoutRunnable implements Runnable {
    final PagedView view;

    RelayoutRunnable(PagedView pagedView) {
        view = pagedView;
    }

    @Override
    public final void run() {
        view.refreshPages();
    }
}
