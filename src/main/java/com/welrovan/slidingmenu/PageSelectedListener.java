/*
 * Page-change listener that marks the arrow indicator selected while page 1 is shown and
 * unselected on any other page; scroll callbacks are ignored.
 */
package com.welrovan.slidingmenu;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

final class PageSelectedListener implements OnPageChangeListener {

	final ShortcutContainerView container;
	private final View indicator;

	PageSelectedListener(ShortcutContainerView container, View indicator) {
		this.container = container;
		this.indicator = indicator;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Example: moving to page 1 selects the indicator, and moving back to page 0 clears it.
		if (position == 1) {
			this.indicator.setSelected(true);
			return;
		}
		this.indicator.setSelected(false);
	}
}
