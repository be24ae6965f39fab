/*
 * Timer task that, while the grid's autoScrolling flag is set, calls access$1400 and then posts a
 * ScrollRunnable so the view work runs on the grid's handler.
 */
package com.welrovan.switchwidget.util;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask {
	final DraggableGridView owner;

	AutoScrollTask(DraggableGridView draggableGridView) {
		owner = draggableGridView;
	}

	@Override
	public final void run() {
		if (owner.autoScrolling) {
			DraggableGridView.access$1400(owner);
			owner.handler.post(new ScrollRunnable(this));
		}
	}
}
