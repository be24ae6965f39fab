/*
 * While the guide runs, it shows the sidebar hint text and schedules sidebarNextStep 2.6 seconds
 * later. If the guide has stopped, it does nothing.
 */
package com.welrovan.blurfilter;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;

final class SidebarGuideRunnable implements Runnable {
	final TeachingView view;

	SidebarGuideRunnable(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (Launcher.isGuideRunning) {
			this.view.showGuideText(R.string.user_guide_sidebar);
			this.view.postDelayed(this.view.sidebarNextStep, 2600L);
		}
	}
}
