/*
 * Middle step of the chain that GuideShowRunnable starts. It broadcasts the hide-overlay intent
 * without checking whether the guide is running, then posts RestoreSettingRunnable one second
 * later with the same flag.
 */
package com.welrovan.blurfilter;

import android.content.Intent;

final class HideOverlayRunnable implements Runnable {
	final GuideShowRunnable owner;
	private final boolean show;

	HideOverlayRunnable(GuideShowRunnable owner, boolean show) {
		this.owner = owner;
		this.show = show;
	}

	@Override
	public final void run() {
		this.owner.view
				.launcher
				.sendBroadcast(new Intent(
						"com.welrovan.lollilauncher.toucher.ACTION_HIDE_OVERLAY"));
		this.owner.view.postDelayed(new RestoreSettingRunnable(this, this.show),
										1000L);
	}
}
