package com.welrovan.kkscreenshot.view;

/** Told by PaintSurfaceView when the shown step (page) or the number of steps changes. */
public interface PageChangeListener {
	void onPageChanged(int pageNum, int totalPage);
}
