/*
 * Runs a single rotateAds call without rescheduling, unlike AutoRotateRunnable, so an update
 * redraws the icons once.
 */
package com.welrovan.kkwidget;

final class RefreshRunnable implements Runnable {
	
    final PicksWidget widget;

    RefreshRunnable(PicksWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        this.widget.rotateAds();
    }

}
