/*
 * Click listener that flips the container's pager with a smooth scroll, from page 0 to page 1 and
 * from any other page back to page 0.
 */
package com.welrovan.slidingmenu;

import android.view.View;

final class PagerToggleClickListener implements View.OnClickListener {
	final ShortcutContainerView container;

	PagerToggleClickListener(ShortcutContainerView container) {
		this.container = container;
	}

	@Override
	public final void onClick(View view) {
		if (container.pager.getCurrentItem() == 0) {
			container.pager.setCurrentItem(1, true);
			return;
		}
		container.pager.setCurrentItem(0, true);
	}
}
