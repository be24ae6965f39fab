/*
 * Settings screen for the launcher's security and privacy options, built from an XML preference
 * resource. onCreate wires click listeners to the pattern, app selection, guest-mode and kids-zone
 * entries. When the premium key package is missing, it switches the three lock checkboxes to a pro
 * layout. Results from the app pickers come back through onActivityResult and are saved to
 * SettingsPrefs. Clicks on the three lock checkboxes are also routed to
 * LauncherSetting.onProPreferenceClick.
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

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class CommonSecurityAndPrivacyPrefActivity extends PreferenceActivity {
	
    private CheckBoxPreference hiddenAppLockPref;
    private CheckBoxPreference appLockPref;
    private CheckBoxPreference privateFolderPref;
	/**
	 * Decided once in onCreate from whether the key package is installed; it is not rechecked on
	 * resume.
	 */
	private boolean isPremium = false;
	
	/**
	 * The activity is started first, and only then is the map naming this class handed on under
	 * the event name StartPrefActivity.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, CommonSecurityAndPrivacyPrefActivity.class));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "CommonSecurityAndPrivacyPrefActivity");
		com.umeng.a.b_2.a(context, "StartPrefActivity", map);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 68, the returned app list is saved whenever data is present, whatever the
		// result code; a save failure is printed and ignored.
		if (requestCode == 68) {
			if (data != null) {
				String resultLockedApps = data.getStringExtra("intent_key_apps");
				try {
					SettingsPrefs.saveLockedApps(this, resultLockedApps);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (requestCode == 71) {
			// For request 71, the guest-mode hidden app list is saved only when the picker
			// returned RESULT_OK.
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("intent_key_apps");
				SettingsPrefs.saveGuestModeHiddenApps(CommonSecurityAndPrivacyPrefActivity.this, result);
			}
		}
		// The superclass is called after the saves, for every request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_common_security_and_privacy);
		
		// Each lookup may return null if the XML lacks the key, so every later use is guarded.
		hiddenAppLockPref = (CheckBoxPreference) findPreference("pref_common_lock_hidden_app");
		appLockPref = (CheckBoxPreference) findPreference("pref_common_enable_app_lock");
		privateFolderPref = (CheckBoxPreference) findPreference("pref_common_enable_private_folder");
		
		Preference changeUnlockPattern = findPreference("pref_common_change_unlock_pattern");
		if (changeUnlockPattern != null) {
			changeUnlockPattern.setOnPreferenceClickListener(new CommonSecurityPatternListener(this));
		}
		
		Preference selectApplication = findPreference("pref_common_select_application");
		if (selectApplication != null) {
			selectApplication.setOnPreferenceClickListener(new CommonSecurityChooseAppsListener(this));
		}
		
		Preference setHiddenAppsForGuestMode = findPreference("pref_common_set_hidden_apps_for_guest_mode");
		if (setHiddenAppsForGuestMode != null) {
			setHiddenAppsForGuestMode.setOnPreferenceClickListener(new CommonSecurityHiddenAppsListener(this));
		}
		
		CheckBoxPreference kidszonePref = (CheckBoxPreference) findPreference("pref_common_enable_kidzone");
		if (kidszonePref != null) {
			// The kids-zone listener receives the checkbox itself along with the activity.
			kidszonePref.setOnPreferenceClickListener(new CommonKidsZoneListener(this, kidszonePref));
		}

		isPremium = AppUtils.isKeyPackageInstalled(this, "com.welrovan.lollilauncher.prokey", 
				"com.welrovan.lollilauncher.PREMIUN_KEY");
		// Non-premium users see the pro layout on the three lock options; a click offers the key.
		if (!isPremium) {
			if (hiddenAppLockPref != null) {
				hiddenAppLockPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.setupProPreference(this, hiddenAppLockPref);
			}
			
			if (appLockPref != null) {
				appLockPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.setupProPreference(this, appLockPref);
			}
			
			if (privateFolderPref != null) {
				privateFolderPref.setLayoutResource(R.layout.preference_layout_pro);
				LauncherSetting.setupProPreference(this, privateFolderPref);
			}
		}
		
		// The action bar may be absent; when present, its home button acts as up and is handled in
		// onOptionsItemSelected.
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.setHomeButtonEnabled(true);
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayShowHomeEnabled(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The references are dropped so the destroyed screen's preferences are no longer held.
		hiddenAppLockPref = null;
		appLockPref = null;
		privateFolderPref = null;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {	
		// Matched by identity, so the check only works while the fields still point at the shown
		// preferences; the default handling still runs afterwards.
		if (preference == hiddenAppLockPref || preference == appLockPref || preference == privateFolderPref) {
            LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
		}
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
