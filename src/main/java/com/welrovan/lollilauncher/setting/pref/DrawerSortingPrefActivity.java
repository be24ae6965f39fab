/*
 * Settings screen for app drawer orientation and sorting, built from an XML preference resource.
 * onCreate shows the current slide orientation, attaches change listeners, registers a screen-off
 * receiver, and reads the sorting mode from SettingsPrefs. The quick A-Z bar is enabled only while
 * sortingMode is 0. A successful result for request 301 forces mode 3 and updates the sort list to
 * match, and onDestroy unregisters the receiver and clears the references.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.setting.sub.IconListPreference;
import com.welrovan.lollilauncher.util.DrawerOrientation;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class DrawerSortingPrefActivity extends PreferenceActivity {
	
	/**
	 * Package-visible so the listeners can enable or disable it as the sorting mode changes.
	 */
	CheckBoxPreference quickAZBarPref;
	/**
	 * True between the end of onCreate and onDestroy.
	 */
	boolean created = false;
	/**
	 * Starts at -1 until onCreate loads the stored mode.
	 */
	int sortingMode = -1;
	private IconListPreference appsSortPref;
	/**
	 * Created with the activity; registered in onCreate and unregistered and nulled in onDestroy.
	 */
	private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, DrawerSortingPrefActivity.class));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "DrawerSortingPrefActivity");
		com.umeng.a.b_2.a(context, "StartPrefActivity", map);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a successful request 301, mode 3 is selected: 3 is not 0, so the A-Z bar is disabled,
		// and the sort list shows value "3".
		if (requestCode == 301) {
			if (resultCode == RESULT_OK) {
				sortingMode = 3;
		        quickAZBarPref.setEnabled(sortingMode == 0);
		        
		        appsSortPref.setSelectedValue(String.valueOf(sortingMode));
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_drawer_host_sorting);
		
        quickAZBarPref = (CheckBoxPreference)findPreference("pref_drawer_enable_quick_A_Z_bar");
        
        IconListPreference slideOrientationPref = (IconListPreference)findPreference("pref_drawer_slide_orientation");
        if (slideOrientationPref != null) {
        	// The summary shows the stored orientation's label at creation time; the listener
        	// keeps it current after changes.
        	slideOrientationPref.setSummary(DrawerOrientation.getOrientationLabel(DrawerSortingPrefActivity.this, 
        			SettingsPrefs.getDrawerSlideOrientation(DrawerSortingPrefActivity.this)));
        	slideOrientationPref.setOnPreferenceChangeListener(new DrawerSortingSummaryListener(this));
        }
	    
	    appsSortPref = (IconListPreference)findPreference("pref_apps_sort_new_second");
	    if (appsSortPref != null) {
	    	appsSortPref.setOnPreferenceChangeListener(new DrawerSortingModeListener(this));
	    }
        
        // Set before the receiver is registered, so the flag is already true when any broadcast
        // arrives.
        created = true;
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        // For example, a stored mode of 0 enables the A-Z bar, while any other mode disables it.
        sortingMode = SettingsPrefs.getAppsSortingMode(this);
        quickAZBarPref.setEnabled(sortingMode == 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (screenOffReceiver != null) {
			// Unregistering is wrapped because it throws if the receiver is not registered; any
			// such error is ignored.
			try {
				unregisterReceiver(screenOffReceiver);
			} catch (Exception e) {
			}
			screenOffReceiver = null;
		}
		created = false;
		appsSortPref = null;
		quickAZBarPref = null;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
