/*
 * Reacts to page changes from the canvas. It hides both pickers and hides the arrow bar when there
 * are no pages. Otherwise it enables next unless the last page is shown and back unless the first
 * page is shown.
 */
package com.welrovan.kkscreenshot;

import android.view.View;

import com.welrovan.kkscreenshot.view.PageChangeListener;

final class PageChangeHandler implements PageChangeListener {

	final ScreenShotShow	show;

	PageChangeHandler(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onPageChanged(int pageNum, int totalPage) {
		// 先隐藏颜色和线宽选择条
		this.show.colorPicker.setVisibility(View.GONE);
		this.show.strokePicker.setVisibility(View.GONE);
		if (totalPage > 0) {
			// 当前页为最后一页时禁用nextButton
			this.show.scrollBar.setVisibility(View.VISIBLE);
			// The last page has pageNum equal to totalPage and the first has 0. With totalPage 2,
			// page 2 disables next and page 0 disables back.
			if (pageNum == totalPage) {
				this.show.nextButton.setEnabled(false);
			}
			else {
				this.show.nextButton.setEnabled(true);
			}
			if (pageNum > 0) {
				this.show.backButton.setEnabled(true);
				return;
			}
			this.show.backButton.setEnabled(false);
			return;
		}
		this.show.scrollBar.setVisibility(View.GONE);
	}
}
