/*
 * Builds the settings screen for the sidebar inside the launcher: the swipe-left checkbox gets a
 * click listener that receives the checkbox itself, and the background color entry is marked pro
 * unless the pro key package is installed. Clicks are tracked, clicks on the color entry also go
 * to LauncherSetting.onProPreferenceClick, and the action bar home button finishes the screen.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;

public class SidebarInLauncherPrefActivity extends PreferenceActivity {

	private boolean isPremium = false;
	private ColorPickerPreference backgroundColorPref;
	
	/**
	 * Starts the screen, then passes StartPrefActivity and a type entry naming this class to
	 * com.umeng.a.b_2.a, like the other settings screens.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context,
				SidebarInLauncherPrefActivity.class);
		context.startActivity(intent);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "SidebarInLauncherPrefActivity");
		com.umeng.a.b_2.a(context, "StartPrefActivity", map);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_sidebar_in_launcher);

		// Read before the pro marking below, which depends on it alone.
		isPremium = AppUtils.isKeyPackageInstalled(this,
				"com.welrovan.lollilauncher.prokey",
				"com.welrovan.lollilauncher.PREMIUN_KEY");

		backgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");
		
		// A missing key leaves the checkbox without a listener instead of causing a failure.
		CheckBoxPreference useNowPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
		if (useNowPref != null) {
			useNowPref
					.setOnPreferenceClickListener(new SidebarInLauncherGoogleNowListener(
							this, useNowPref));
		}

		if (!isPremium) {
			backgroundColorPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, backgroundColorPref);
		}

		// Up navigation is enabled only when the theme provides an action bar;
		// onOptionsItemSelected finishes the screen on it.
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(true);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		
		backgroundColorPref = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		LauncherSetting.trackPreferenceClick(preference);
		
		// Routed to onProPreferenceClick whether or not isPremium is set; the framework handling
		// still runs afterwards.
		if (preference == backgroundColorPref) {
			LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	protected void onResume() {
		super.onResume();
	}
}
