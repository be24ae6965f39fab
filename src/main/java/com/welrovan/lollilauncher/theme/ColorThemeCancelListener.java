/*
 * Cancel button on the color theme screen: it writes the snapshot loaded when the screen opened
 * back into the preferences, then closes the screen without a result.
 */
package com.welrovan.lollilauncher.theme;

import android.view.View;

final class ColorThemeCancelListener implements View.OnClickListener {

	ColorThemeCancelListener(final ColorThemeConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		activity.saveSettings();
		activity.finish();
	}

	final ColorThemeConfigActivity activity;


}
