/*
 * Runnable that calls updateGuide; it checks neither dismissal nor whether the guide is running.
 */
package com.welrovan.blurfilter;

final class TeachingViewUpdater implements Runnable {
	final TeachingView view;

    TeachingViewUpdater(TeachingView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.updateGuide();
    }
}
