/*
 * While the guide runs, it hides the vertical line and the hand, asks the launcher to perform its
 * guide action, and then schedules collapseNextStep two seconds later.
 */
package com.welrovan.blurfilter;

import android.view.View;

import com.welrovan.lollilauncher.Launcher;

final class HideAndCollapseRunnable implements Runnable {
	final TeachingView view;

	HideAndCollapseRunnable(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (Launcher.isGuideRunning) {
			this.view.verticalLine.setVisibility(View.GONE);
			this.view.handView.setVisibility(View.GONE);
			this.view.launcher.performGuideAction();
			this.view.postDelayed(this.view.collapseNextStep, 2000L);
		}
	}
}
