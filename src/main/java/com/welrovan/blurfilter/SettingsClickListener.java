/*
 * Click handler that opens the launcher settings through LauncherSetting.openSettings, whichever
 * view was clicked.
 */
package com.welrovan.blurfilter;

import android.view.View;

import com.welrovan.lollilauncher.LauncherSetting;

final class SettingsClickListener implements View.OnClickListener {
	final TeachingView view;

	SettingsClickListener(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View clicked) {
		LauncherSetting.openSettings(this.view.launcher);
	}
}
