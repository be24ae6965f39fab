/*
 * Starts the tap bounce on the widget's loadingView with menu_customize_icon_down.
 * WidgetClickListener posts it after a delay, and IconDownAnimationListener runs the up animation
 * when it ends.
 */
package com.welrovan.kkwidget;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrovan.lollilauncher.R;

final class IconDownRunnable implements Runnable {
	final ClearLoadingWidget widget;
	IconDownRunnable(ClearLoadingWidget widget) {
		this.widget = widget;
	}
	public final void run() {
		Animation downAnimation = AnimationUtils.loadAnimation(widget.context, R.anim.menu_customize_icon_down);
		// fillAfter holds the down position until the up animation replaces it.
		downAnimation.setFillAfter(true);
		downAnimation.setAnimationListener(new IconDownAnimationListener(this));
		widget.loadingView.startAnimation(downAnimation);
	}
}
