/*
 * Callback through which ColorPenLinearLayout hands over the tapped ARGB colour.
 */
package com.welrovan.kkscreenshot.view;

public interface ColorPickListener {
	void onColorPicked(int color);
}
