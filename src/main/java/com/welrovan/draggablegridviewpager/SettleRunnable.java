/*
 * Runnable whose only action is calling settle on the pager it was given.
 */
package com.welrovan.draggablegridviewpager;

final class SettleRunnable implements Runnable {

	final DraggableGridViewPager pager;

	SettleRunnable(DraggableGridViewPager p_pager) {
		pager = p_pager;
	}

	@Override
	public final void run() {
		pager.settle();
	}

}
