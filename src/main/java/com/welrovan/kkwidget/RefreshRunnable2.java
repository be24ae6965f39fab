/*
 * ClearLoadingWidget's handler posts this to redraw the gauge from current memory.
 */
package com.welrovan.kkwidget;

final class RefreshRunnable2 implements Runnable {
	final ClearLoadingWidget widget;
	RefreshRunnable2(ClearLoadingWidget widget) {
		this.widget = widget;
	}
	public final void run() {
		widget.refreshProgress();
	}
}
