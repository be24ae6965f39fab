/*
 * Runnable posted by TeachingViewAnimationListener two seconds after the animation ends; it calls
 * Launcher.guidePanel.hide(true).
 */
package com.welrovan.blurfilter;

import com.welrovan.lollilauncher.Launcher;

final class AnimationEndDelayedTask implements Runnable {
	final TeachingViewAnimationListener listener;

	AnimationEndDelayedTask(TeachingViewAnimationListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		Launcher.guidePanel.hide(true);
	}
}
