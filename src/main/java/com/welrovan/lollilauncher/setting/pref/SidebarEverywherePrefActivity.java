/*
 * Builds the settings screen for the sidebar shown everywhere: the drag handle sub-screen,
 * transparency, enable switch, adjust-handle entry and opacity slider each get a listener, and the
 * background color entry is marked pro unless the pro key package is installed. The opacity slider
 * starts from the stored value, and HandleTransparentClickListener writes that value back when
 * transparency is toggled, so those fields are package-visible. The action bar home button closes
 * the screen.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.sidebar.ui.SeekBarPreference;
import com.welrovan.sidebar.ui.SidebarWindow;

import java.util.HashMap;

public class SidebarEverywherePrefActivity extends PreferenceActivity {

	SeekBarPreference handleOpacityPref;
	SwitchPreference dragHandleEnablePref;
	CheckBoxPreference handleTransparentPref;
	/**
	 * Not assigned in this class; when it is set and showing, a configuration change lays it out
	 * again.
	 */
	SidebarWindow sidebarWindow;
	private Preference adjustHandlePref;
	private ColorPickerPreference backgroundColorPref;
	private boolean isPremium = false;

	/**
	 * Same start routine as the other settings screens: it starts the activity, then passes
	 * StartPrefActivity and a type entry naming this class to com.umeng.a.b_2.a.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, SidebarEverywherePrefActivity.class);
		context.startActivity(intent);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "SidebarEverywherePrefActivity");
		com.umeng.a.b_2.a(context, "StartPrefActivity", map);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both checks are needed: the window may be absent, and a hidden one is left alone.
		if (sidebarWindow != null) {
			if (sidebarWindow.isShowing()) {
				sidebarWindow.relayout();
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_sidebar_everywhere);

		isPremium = AppUtils.isKeyPackageInstalled(this,
				"com.welrovan.lollilauncher.prokey",
				"com.welrovan.lollilauncher.PREMIUN_KEY");

		backgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_background_color");

		// The sub-screen's listener receives the screen itself, which it passes to
		// LauncherSetting.setupPreferenceScreen.
		PreferenceScreen handleScreen = (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
		if (handleScreen != null) {
			handleScreen
					.setOnPreferenceClickListener(new SidebarHandleClickListener(
							this, handleScreen));
		}

		handleTransparentPref = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
		if (handleTransparentPref != null) {
			handleTransparentPref
					.setOnPreferenceClickListener(new HandleTransparentClickListener(
							this));
		}
		dragHandleEnablePref = (SwitchPreference) findPreference("drag_handle_enable");
		if (dragHandleEnablePref != null) {
			dragHandleEnablePref
					.setOnPreferenceChangeListener(new SidebarEverywhereToggleListener(
							this));
		}
		adjustHandlePref = findPreference("adjust_handle");

		if (this.adjustHandlePref != null) {
			this.adjustHandlePref
					.setOnPreferenceClickListener(new SidebarEverywhereClickListener(
							this));
		}
		handleOpacityPref = (SeekBarPreference) findPreference("drag_handle_opacity");
		if (this.handleOpacityPref != null) {
			// The slider starts from the stored opacity, the same value
			// HandleTransparentClickListener writes.
			this.handleOpacityPref
					.setProgress(
							com.welrovan.lollilauncher.setting.data.SettingsPrefs
									.getDragHandleOpacity(this));
			this.handleOpacityPref
					.setOnPreferenceChangeListener(new SidebarEverywhereOpacityListener(
							this));
		}

		if (!isPremium) {
			backgroundColorPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, backgroundColorPref);
		}

		// getActionBar returns null under a theme without an action bar; when one is present, the
		// up arrow is routed to onOptionsItemSelected, which finishes the screen.
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(true);
		}

	}

	protected void onDestroy() {
		super.onDestroy();

		// Clears every held reference, including sidebarWindow, which onConfigurationChanged
		// checks for null.
		backgroundColorPref = null;
		adjustHandlePref = null;
		sidebarWindow = null;
		handleOpacityPref = null;
		dragHandleEnablePref = null;
		handleTransparentPref = null;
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
		
		// After tracking, clicks on the background color entry go to onProPreferenceClick whether
		// or not isPremium is set; the framework handling follows for every click.
		if (preference == backgroundColorPref) {
			LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
		}

		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	protected void onResume() {
		super.onResume();
	}
}
