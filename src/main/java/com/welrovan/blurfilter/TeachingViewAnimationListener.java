/*
 * Animation listener that acts only when the animation ends. If the guide is still running, it
 * hides the hand and both hint views, shows the guide panel, and posts AnimationEndDelayedTask to
 * hide the panel two seconds later. The start and repeat callbacks do nothing.
 */
package com.welrovan.blurfilter;

import android.view.View;
import android.view.animation.Animation;

import com.welrovan.lollilauncher.Launcher;

final class TeachingViewAnimationListener implements Animation.AnimationListener {
	final TeachingView view;

	TeachingViewAnimationListener(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (Launcher.isGuideRunning) {
			// Each view is checked for null separately, so a missing view is skipped without
			// stopping the other steps.
			if (this.view.handView != null) {
				this.view.handView.setVisibility(View.GONE);
			}
			if (this.view.firstHintView != null) {
				this.view.firstHintView.setVisibility(View.GONE);
			}
			if (this.view.secondHintView != null) {
				this.view.secondHintView.setVisibility(View.GONE);
			}
			if (Launcher.guidePanel != null) {
				Launcher.guidePanel.show(true);
				// The task is posted only inside the null check, because AnimationEndDelayedTask
				// calls guidePanel without checking it for null.
				view.postDelayed(new AnimationEndDelayedTask(this), 2000L);
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
