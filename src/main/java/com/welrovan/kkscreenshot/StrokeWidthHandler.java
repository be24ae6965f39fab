/*
 * Passes the integer width chosen in the stroke picker to the canvas as a float stroke width.
 */
package com.welrovan.kkscreenshot;

import com.welrovan.kkscreenshot.view.StrokeWidthListener;

final class StrokeWidthHandler implements StrokeWidthListener {
	final ScreenShotShow	show;

	StrokeWidthHandler(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onStrokeWidthChanged(int strokeWidth) {
		this.show.canvas.setStrokeWidth((float) strokeWidth);
	}
}
