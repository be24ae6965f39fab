/*
 * While the guide runs, it shows the menu hint text and schedules menuNextStep 2.6 seconds later.
 * If the guide has stopped, nothing is shown or scheduled.
 */
package com.welrovan.blurfilter;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;

final class MenuGuideRunnable implements Runnable {
	final TeachingView view;

	MenuGuideRunnable(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (Launcher.isGuideRunning) {
			this.view.showGuideText(R.string.user_guide_menu);
			this.view.postDelayed(this.view.menuNextStep, 2600L);
		}
	}
}
