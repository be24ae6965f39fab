/*
 * Runnable that switches the guide setting off for the teaching view's launcher, without checking
 * any guide state.
 */
package com.welrovan.blurfilter;

import com.welrovan.lollilauncher.LauncherSetting;

final class DisableSettingRunnable implements Runnable {
	final TeachingView view;

	DisableSettingRunnable(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		LauncherSetting.setGuideEnabled(this.view.launcher, false);
	}
}
