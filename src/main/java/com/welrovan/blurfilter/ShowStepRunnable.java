/*
 * While the guide runs, it performs the launcher's guide action, then posts DelayedStepRunnable to
 * continue the guide two seconds later.
 */
package com.welrovan.blurfilter;

import com.welrovan.lollilauncher.Launcher;

final class ShowStepRunnable implements Runnable {
	final TeachingView view;

	ShowStepRunnable(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (Launcher.isGuideRunning) {
			this.view.launcher.performGuideAction();
			view.postDelayed(new DelayedStepRunnable(this), 2000L);
		}
	}
}
