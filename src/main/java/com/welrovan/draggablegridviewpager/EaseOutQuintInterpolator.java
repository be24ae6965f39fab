/*
 * Ease-out quintic curve 1 + (t - 1)^5, which starts fast and slows to a stop; t = 0.5 gives 1 -
 * 0.03125 = 0.96875.
 */
package com.welrovan.draggablegridviewpager;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

	@Override
	public final float getInterpolation(float p_currentTime) {
		float f_currentTime = p_currentTime - 1.0f;
		return (f_currentTime * (f_currentTime * f_currentTime * f_currentTime * f_currentTime) + 1.0f);
	}

}
