/*
 * Last step of the overlay chain. It disables the guide setting on the launcher reached through
 * owner.owner.view, and only when show is false.
 */
package com.welrovan.blurfilter;

import com.welrovan.lollilauncher.LauncherSetting;

final class RestoreSettingRunnable implements Runnable {
	final HideOverlayRunnable owner;
	private final boolean show;

	RestoreSettingRunnable(HideOverlayRunnable owner, boolean show) {
		this.owner = owner;
		this.show = show;
	}

	@Override
	public final void run() {
		if (!this.show) {
			LauncherSetting.setGuideEnabled(this.owner.owner.view.launcher, false);
		}
	}
}
