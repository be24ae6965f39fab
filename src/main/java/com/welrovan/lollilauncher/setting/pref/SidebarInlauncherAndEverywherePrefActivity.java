/*
 * Builds one settings screen that joins the in-launcher and everywhere sidebar options: the style
 * list, swipe-left checkbox, drag handle sub-screen, transparency, enable switch, adjust entry and
 * opacity slider each get their own listener, most of them classes named for this screen. Without
 * the pro key package, both background color entries, in-launcher and everywhere, are marked pro,
 * and onPreferenceTreeClick sends clicks on either one to LauncherSetting.onProPreferenceClick.
 * onDestroy clears the preference and window references.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.app.ActionBar;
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
import com.welrovan.lollilauncher.setting.sub.IconListPreference;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.sidebar.ui.SeekBarPreference;
import com.welrovan.sidebar.ui.SidebarWindow;

public class SidebarInlauncherAndEverywherePrefActivity extends PreferenceActivity {

	/**
	 * Package-visible, unlike backgroundColorPref; it is marked pro when the key is missing, and
	 * its clicks are routed to onProPreferenceClick.
	 */
	ColorPickerPreference inlauncherBackgroundColorPref;
	
	private ColorPickerPreference backgroundColorPref;
	
	private Preference adjustHandlePref;
	
	/**
	 * Not assigned in this class; when it is set and showing, a configuration change lays it out
	 * again.
	 */
	SidebarWindow sidebarWindow;
	
	SeekBarPreference handleOpacityPref;
	
	SwitchPreference dragHandleEnablePref;
	
	CheckBoxPreference handleTransparentPref;
	
	private boolean isPremium = false;

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The window may be absent, and a hidden one is left alone, so both checks are needed.
		if (sidebarWindow != null) {
			if (sidebarWindow.isShowing()) {
				sidebarWindow.relayout();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_sidebar_inlauncher_and_everywhere);

		// Read first so the pro marking at the end of onCreate can use it.
		isPremium = AppUtils.isKeyPackageInstalled(this,
				"com.welrovan.lollilauncher.prokey",
				"com.welrovan.lollilauncher.PREMIUN_KEY");

		// The style list uses SidebarInLauncherBackgroundListener, a class named for the
		// in-launcher screen, while the other entries use listeners named for this combined
		// screen.
		IconListPreference everywhereStylePref = (IconListPreference) findPreference("pref_sidebar_style");
		if (everywhereStylePref != null) {
			everywhereStylePref
					.setOnPreferenceChangeListener(new  SidebarInLauncherBackgroundListener(
							this));
		}
		inlauncherBackgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_inlauncher_background_color");
		CheckBoxPreference useNowPref = (CheckBoxPreference) findPreference("pref_enable_allow_swipe_left");
		if (useNowPref != null) {
			useNowPref
					.setOnPreferenceClickListener(new  SidebarInlauncherAndEverywhereGoogleNowListener(
							this, useNowPref));
		}
		backgroundColorPref = (ColorPickerPreference) findPreference("pref_side_bar_background_color");
		PreferenceScreen handleScreen = (PreferenceScreen) findPreference("sidebar_drag_handle_setting");
		if (handleScreen != null) {
			// The listener receives the sub-screen itself, as on the everywhere-only screen.
			handleScreen.setOnPreferenceClickListener(new  SidebarInlauncherAndEverywhereScreenListener(this, handleScreen));
		}
		handleTransparentPref = (CheckBoxPreference) findPreference("pref_drag_handle_transparent");
		if (handleTransparentPref != null) {
			handleTransparentPref.setOnPreferenceClickListener(new  SidebarInlauncherAndEverywhereTransparencyListener(this));
		}
		dragHandleEnablePref = (SwitchPreference) findPreference("drag_handle_enable");
		if (dragHandleEnablePref != null) {
			dragHandleEnablePref.setOnPreferenceChangeListener(new  SidebarInlauncherAndEverywhereToggleListener(this));
		}
		adjustHandlePref = findPreference("adjust_handle");
		if (adjustHandlePref != null) {
			adjustHandlePref.setOnPreferenceClickListener(new  SidebarInlauncherAndEverywhereClickListener(this));
		}
		handleOpacityPref = (SeekBarPreference) findPreference("drag_handle_opacity");
		if (this.handleOpacityPref != null) {
			// The slider starts from the opacity stored in SettingsPrefs before its change
			// listener is attached.
			this.handleOpacityPref
					.setProgress(
							com.welrovan.lollilauncher.setting.data.SettingsPrefs
									.getDragHandleOpacity(this));
			this.handleOpacityPref
					.setOnPreferenceChangeListener(new  SidebarInlauncherAndEverywhereOpacityListener(
							this));
		}

		// Both color entries are gated by the same key check; an installed key leaves both as
		// normal entries.
		if (!isPremium) {
			inlauncherBackgroundColorPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, inlauncherBackgroundColorPref);
			backgroundColorPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, backgroundColorPref);
		}

		// Up navigation is shown only when an action bar exists; onOptionsItemSelected finishes
		// the screen on it.
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(true);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		
		inlauncherBackgroundColorPref = null;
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

	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Each click is tracked first; the two color entries then go to onProPreferenceClick
		// whether or not isPremium is set, and the framework handling runs for every click.
		LauncherSetting.trackPreferenceClick(preference);
		
		if (preference == inlauncherBackgroundColorPref) {
			LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
		} else if (preference == backgroundColorPref) {
			LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	protected void onResume() {
		super.onResume();
	}
}
