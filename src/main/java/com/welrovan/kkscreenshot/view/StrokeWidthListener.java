/*
 * Callback through which StrokeWidthLinearLayout hands over the tapped width.
 */
package com.welrovan.kkscreenshot.view;

public interface StrokeWidthListener {
	void onStrokeWidthChanged(int strokeWidth);
}
