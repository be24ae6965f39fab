/*
 * Finishes a boost: when the logo copy's fly-away animation ends, it shows the recommendation
 * popup and clears the shared isCleaning flag so taps start a clean again.
 */
package com.welrovan.kkwidget;

import android.view.animation.Animation;

final class BoostAnimationListener implements Animation.AnimationListener {
	final ClearLoadingWidget widget;
	BoostAnimationListener(ClearLoadingWidget widget) {
		this.widget = widget;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		widget.showRecommendPopup();
		ClearLoadingWidget.isCleaning = false;
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
