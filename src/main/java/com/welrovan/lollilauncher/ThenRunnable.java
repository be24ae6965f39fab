/*
 * Runs the wrapped action and then signals the paged view that layout is done; if the action
 * throws, onLayoutDone is skipped.
 */
package com.welrovan.lollilauncher;

final class ThenRunnable implements Runnable {
    private final Runnable action;
    final PagedView view;

    ThenRunnable(PagedView pagedView, Runnable runnable) {
        view = pagedView;
        action = runnable;
    }

    @Override
    public final void run() {
        action.run();
        view.onLayoutDone();
    }
}
