/*
 * First step of a timed chain: while the guide runs, it hides the hand and horizontal line and
 * broadcasts the show-overlay intent. HideOverlayRunnable follows two seconds later, and
 * RestoreSettingRunnable a second after that.
 */
package com.welrovan.blurfilter;

import android.content.Intent;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;

final class GuideShowRunnable implements Runnable {
	final TeachingView view;
	/**
	 * Passed down the chain; false makes the last step disable the guide setting.
	 */
	private final boolean show;

	GuideShowRunnable(TeachingView view, boolean show) {
		this.view = view;
		this.show = show;
	}

	@Override
	public final void run() {
		if (Launcher.isGuideRunning) {
			this.view.handView.setVisibility(View.GONE);
			this.view.horizontalLine.setVisibility(View.GONE);
			this.view.launcher
					.sendBroadcast(new Intent(
							"com.welrovan.lollilauncher.toucher.ACTION_SHOW_OVERLAY"));
			this.view.postDelayed(new HideOverlayRunnable(this, this.show),
					2000L);
		}
	}
}
