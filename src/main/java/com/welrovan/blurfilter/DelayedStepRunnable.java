/*
 * Posted by ShowStepRunnable two seconds after a guide action; it continues the guide only if the
 * guide is still running.
 */
package com.welrovan.blurfilter;

import com.welrovan.lollilauncher.Launcher;

final class DelayedStepRunnable implements Runnable {
	final ShowStepRunnable owner;

	DelayedStepRunnable(ShowStepRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (Launcher.isGuideRunning) {
			this.owner.view.continueGuide();
		}
	}
}
