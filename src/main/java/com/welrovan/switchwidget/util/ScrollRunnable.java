/*
 * Performs one auto-scroll step on the grid's handler: scroll update, then relayout, then
 * drag-position update.
 */
package com.welrovan.switchwidget.util;

final class ScrollRunnable implements Runnable {
	final AutoScrollTask task;

	ScrollRunnable(AutoScrollTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.owner.updateScroll();
		task.owner.layoutItems();
		task.owner.updateDragPosition();
	}
}
