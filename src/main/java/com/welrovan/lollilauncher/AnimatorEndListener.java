/*
 * Restarts the stored AnimatorSet whenever the animation this listener is attached to ends; if
 * that animation is the set itself, the set repeats.
 */
package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class AnimatorEndListener extends AnimatorListenerAdapter
{

	final private PulseAnimationRunnable setting;
	private final AnimatorSet animatorSet;

	AnimatorEndListener(PulseAnimationRunnable pulseAnimationRunnable, AnimatorSet animatorSet)
	{
		setting = pulseAnimationRunnable;
		this.animatorSet = animatorSet;
	}
	@Override
	public final void onAnimationEnd(Animator animation)
	{
		// A null set makes the end callback do nothing beyond the base class.
		if (animatorSet != null)
		{
			animatorSet.start();
		}
		super.onAnimationEnd(animation);
	}
}
