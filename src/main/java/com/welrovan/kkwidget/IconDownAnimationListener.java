/*
 * Second half of the tap bounce: when the down animation on the widget's loadingView ends, it
 * loads menu_customize_icon_up and runs it on the same view.
 */
package com.welrovan.kkwidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.lollilauncher.R;

final class IconDownAnimationListener implements Animation.AnimationListener {
	final IconDownRunnable downTask;
	IconDownAnimationListener(IconDownRunnable downRunnable) {
		downTask = downRunnable;
	}
	public final void onAnimationStart(Animation animation) {
	}
	public final void onAnimationEnd(Animation animation) {
		Animation upAnimation = AnimationUtils.loadAnimation(downTask.widget.context, R.anim.menu_customize_icon_up);
		// fillAfter keeps the view at the up animation's final state instead of letting it snap
		// back when the animation ends.
		upAnimation.setFillAfter(true);
		downTask.widget.loadingView.startAnimation(upAnimation);
	}
	public final void onAnimationRepeat(Animation animation) {
	}
}
