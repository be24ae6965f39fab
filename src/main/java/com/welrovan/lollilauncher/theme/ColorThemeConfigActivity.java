/*
 * Preference screen for the color icon theme, built from R.xml.color_theme_config with an
 * OK/Cancel footer. onCreate loads a snapshot of seven color theme preferences into fields, and
 * saveSettings writes that snapshot back; the Cancel button and the back key both do this. While
 * the screen lives it listens to the default SharedPreferences and sets changed whenever one of
 * those keys is written. ColorThemeOkListener reads changed and premiumUnlocked to decide whether
 * to switch the launcher to the color theme. Icon scale is edited through IconScaleClickListener,
 * and the color preference is enabled or disabled by RandomColorClickListener.
 */
package com.welrovan.lollilauncher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.HashMap;
import java.util.Map;

public class ColorThemeConfigActivity extends PreferenceActivity implements
		OnSharedPreferenceChangeListener {

	public static final int[] PRESET_COLORS = new int[] { -16738680, -11110404, -6543440,
			-1499549, -14312668, -26624, -5317, -10011977, -10453621, -16537100 };

	/**
	 * These fields hold the values read in onCreate; only this class can write them, and nothing
	 * here updates them after loading.
	 */
	private boolean mColorRandom;
	private int mColor;
	private String mBelowTheme;
	private String mMaskTheme;
	private String mUponTheme;
	private String mFilterTheme;
	private float mIconScale;
	private View mButtonPanel;
	/**
	 * Set by onSharedPreferenceChanged and read by ColorThemeOkListener to fill EXTRA_PREF_CHANGE
	 * and to decide whether to switch the theme.
	 */
	boolean changed;
	/**
	 * Copied from SettingsPrefs.isThemeFlagSet in onCreate; it lets OK switch to the color theme
	 * even when no preference changed.
	 */
	boolean premiumUnlocked = false;

	/**
	 * Keeps the RGB channels and scales alpha by 0.95 with truncation, so an alpha of 255 becomes
	 * (int) 242.25 = 242.
	 */
	public static int withReducedAlpha(int color) {
		return Color.argb((int) (0.95 * Color.alpha(color)), Color.red(color), Color.green(color),
				Color.blue(color));
	}

	/**
	 * Because the fields still hold the onCreate snapshot, this restores all seven keys to their
	 * state when the screen opened, overwriting edits made since.
	 */
	final void saveSettings() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		Editor edit = sp.edit();
		edit.putBoolean("pref_color_theme_color_random", mColorRandom);
		edit.putInt("pref_color_theme_color", mColor);
		edit.putString("pref_color_theme_below", mBelowTheme);
		edit.putString("pref_color_theme_mask", mMaskTheme);
		edit.putString("pref_color_theme_upon", mUponTheme);
		edit.putString("pref_color_theme_filter", mFilterTheme);
		edit.putFloat("pref_color_app_icon_scale", mIconScale);
		// commit writes synchronously, so the values are stored before the callers go on to finish
		// the activity.
		edit.commit();
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, ColorThemeConfigActivity.class));
	}

	@Override
	public void onBackPressed() {
		// Saves the snapshot before finishing, so the back key has the same effect on the
		// preferences as the Cancel button.
		saveSettings();
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.color_theme_config);

		// The OK/Cancel buttons live in a list footer rather than the layout, and each gets a
		// listener that holds this activity.
		mButtonPanel = getLayoutInflater().inflate(R.layout.buttom_ok_cancel_panel, null);
		setListFooter(mButtonPanel);
		mButtonPanel.findViewById(R.id.button_ok).setOnClickListener(new ColorThemeOkListener(this));
		mButtonPanel.findViewById(R.id.button_cancel).setOnClickListener(
				new ColorThemeCancelListener(this));

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults used when a key is missing: no random color, color -1, "none" layers, filter
		// "0" and a scale of 0.85.
		mColorRandom = sp.getBoolean("pref_color_theme_color_random", false);
		mColor = sp.getInt("pref_color_theme_color", -1);
		mBelowTheme = sp.getString("pref_color_theme_below", "none");
		mMaskTheme = sp.getString("pref_color_theme_mask", "none");
		mUponTheme = sp.getString("pref_color_theme_upon", "none");
		mFilterTheme = sp.getString("pref_color_theme_filter", "0");
		mIconScale = sp.getFloat("pref_color_app_icon_scale", 0.85f);

		// The flag is cleared as soon as it is read, so only this instance of the screen sees it.
		premiumUnlocked = SettingsPrefs.isThemeFlagSet(this);
		if (premiumUnlocked) {
			SettingsPrefs.clearThemeFlag(this);
		}

		Preference colorRandom = findPreference("pref_color_theme_color_random");
		Preference color = findPreference("pref_color_theme_color");

		// The color picker stays disabled while random color is checked; RandomColorClickListener
		// keeps this in step on later taps.
		color.setEnabled(!((CheckBoxPreference) colorRandom).isChecked());
		colorRandom.setOnPreferenceClickListener(new RandomColorClickListener(this, color));

		Preference pref_app_icon_scale = findPreference("pref_color_app_icon_scale");
		if (pref_app_icon_scale != null) {
			// The stored fraction is shown as a whole percentage, for example 0.85 becomes 85 and
			// the summary reads "85%".
			final int iconScale = (int) (mIconScale * 100);
			pref_app_icon_scale.setSummary(iconScale + "%");
			pref_app_icon_scale.setOnPreferenceClickListener(new IconScaleClickListener(this,
					pref_app_icon_scale));
		}

		// Registered here and removed in onDestroy, so changed only reflects writes made while
		// this screen exists.
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(
				this);

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Each of the seven snapshot keys sets changed; writes to any other key leave it
		// unchanged.
		if (key.equals("pref_color_theme_below")) {
			changed = true;
			String type = sharedPreferences.getString(key, "");
			Map<String, String> evtMap = new HashMap<String, String>();
			evtMap.put("type", type);
			getApplicationContext();
		} else if (key.equals("pref_color_theme_color")) {
			changed = true;
		} else if (key.equals("pref_color_theme_color_random")) {
			changed = true;
		} else if (key.equals("pref_color_theme_mask")) {
			changed = true;
		} else if (key.equals("pref_color_theme_upon")) {
			changed = true;
		} else if (key.equals("pref_color_theme_filter")) {
			changed = true;
		} else if (key.equals("pref_color_app_icon_scale")) {
			changed = true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Map<String, String> evtMap = new HashMap<String, String>();
		evtMap.put("type", "ColorThemeConfigActivity onStart");
		getApplicationContext();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown so the preferences stop calling back into a
		// destroyed activity.
		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
}
