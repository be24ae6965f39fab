/*
 * OK button on the color theme screen. It always broadcasts the color theme setting action with
 * whether any preference changed. When something changed, or the premium flag was seen in
 * onCreate, it also makes the color theme the current icon theme and reports RESULT_OK; in every
 * case it then closes the screen.
 */
package com.welrovan.lollilauncher.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class ColorThemeOkListener implements View.OnClickListener {

	ColorThemeOkListener(final ColorThemeConfigActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View arg0) {
		final Intent intent = new Intent("com.welrovan.lollilauncher.ACTION_COLOR_THEME_SETTING");
		intent.putExtra("EXTRA_PREF_CHANGE", activity.changed);
		activity.sendBroadcast(intent);

		// Unlike Cancel and back, OK does not call saveSettings, so edits made on the screen stay
		// in the preferences.
		if (activity.changed || activity.premiumUnlocked) {
			SettingsPrefs.setIconThemePackage(activity, "com.welrovan.lollilauncher.colortheme");
			SettingsPrefs.setIconThemeName(activity,
					activity.getResources().getString(R.string.android_color_theme));
			activity.setResult(Activity.RESULT_OK);
		}

		activity.finish();
	}

	private final ColorThemeConfigActivity activity;
	
	
}
