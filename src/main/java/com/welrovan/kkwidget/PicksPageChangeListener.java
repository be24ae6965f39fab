/*
 * Keeps the indicator dots of a PicksFirstView in step with its ViewPager. On each page selection,
 * every child of indicatorLayout, which must be an ImageView, gets the default dot except the one
 * whose index equals the selected position.
 */
package com.welrovan.kkwidget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.welrovan.lollilauncher.R;

final class PicksPageChangeListener implements ViewPager.OnPageChangeListener {
	final PicksFirstView view;
	PicksPageChangeListener(PicksFirstView picksFirstView) {
		this.view = picksFirstView;
	}
	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		for (int i = 0; i < view.indicatorLayout.getChildCount(); i++) {
			ImageView imageView = (ImageView) view.indicatorLayout.getChildAt(i);
			// For example, with four dots and position 2, dot 2 shows the current drawable and
			// dots 0, 1 and 3 show the default. A position past the last dot leaves them all
			// default.
			if (i == position) {
				imageView.setImageResource(R.drawable.ic_pageindicator_userguide_current);
			} else {
				imageView.setImageResource(R.drawable.ic_pageindicator_userguide_default);
			}
		}
	}
}
