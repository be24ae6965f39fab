/*
 * Click handler that calls TeachingView.toggleGuide only while Launcher.isGuideRunning is true;
 * otherwise the click is ignored.
 */
package com.welrovan.blurfilter;

import android.view.View;

import com.welrovan.lollilauncher.Launcher;

final class ClickToggleListener implements View.OnClickListener {
	final TeachingView view;

	ClickToggleListener(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View clicked) {
		if (Launcher.isGuideRunning) {
			this.view.toggleGuide();
		}
	}
}
