package com.welrovan.lollilauncher.theme;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;

/**
 * The settings' icon-theme entry: lists the installed icon themes, and the one chosen is applied
 * through IconThemeApplyActivity, as a theme app would ask.
 */
public final class IconThemePickListener implements Preference.OnPreferenceClickListener, ThemeSelectionCallback {

	private final Context context;

	public IconThemePickListener(final Context context) {
		this.context = context;
	}

	@Override
	public boolean onPreferenceClick(final Preference preference) {
		final IconThemePicker picker = new IconThemePicker();
		picker.enableScanMode();
		picker.showThemePicker(context, this);
		return true;
	}

	@Override
	public void onThemeSelected(final Object theme) {
		final Intent intent = new Intent(context, IconThemeApplyActivity.class);
		intent.putExtra("com.welrovan.lollilauncher.theme.EXTRA_PKG", ((ThemeItem) theme).getPackageName());
		intent.putExtra("com.welrovan.lollilauncher.theme.EXTRA_NAME", ((ThemeItem) theme).getLabel());
		context.startActivity(intent);
	}
}
