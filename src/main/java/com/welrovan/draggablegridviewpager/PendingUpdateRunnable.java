/*
 * Runnable that applies the pager's pending update and then clears it, doing nothing when no
 * update is pending.
 */
package com.welrovan.draggablegridviewpager;

final class PendingUpdateRunnable implements Runnable {

	final DraggableGridViewPager pager;

	PendingUpdateRunnable(DraggableGridViewPager p_pager) {
		pager = p_pager;
	}

	@Override
	public final void run() {
		if (pager.updatePending) {
			pager.applyPendingUpdate();
			pager.clearPendingUpdate();
		}
	}

}
