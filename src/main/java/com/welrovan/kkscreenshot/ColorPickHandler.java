/*
 * Forwards a color chosen in the color picker to the show's canvas as the new pen color.
 */
package com.welrovan.kkscreenshot;

import com.welrovan.kkscreenshot.view.ColorPickListener;

final class ColorPickHandler implements ColorPickListener {
	final ScreenShotShow	show;

	ColorPickHandler(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onColorPicked(int color) {
		this.show.canvas.setPenColor(color);
	}
}
