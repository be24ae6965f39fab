/*
 * Runnable that, when run, casts the activity's menu fragment to SlidingMenuFragment and asks it
 * to show its containers.
 */
package com.welrovan.slidingmenu;

final class ActivityRunnable implements Runnable {
	final BaseActivity activity;

	ActivityRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		SlidingMenuFragment fragment = (SlidingMenuFragment) activity.menuFragment;
		fragment.showContainers();
	}
}
