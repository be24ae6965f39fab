/*
 * Handles the back and next arrows of ScreenShotShow by moving the canvas one page backward or
 * forward; other view ids do nothing.
 */
package com.welrovan.kkscreenshot;

import android.view.View;

import com.welrovan.lollilauncher.R;

final class NavClickListener implements View.OnClickListener {

	final ScreenShotShow	show;

	NavClickListener(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	// 前进后退事件监听. view为触发点击的元素.
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			this.show.canvas.previousPage();
			break;
		case R.id.next:
			this.show.canvas.nextPage();
		}
	}
}
