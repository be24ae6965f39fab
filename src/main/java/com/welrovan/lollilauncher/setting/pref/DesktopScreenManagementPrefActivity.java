/*
 * Settings screen for desktop options built from an XML preference resource. onCreate attaches a
 * listener to the lock-desktop checkbox and another to the how-to-add-desktop entry.
 * showHowToAddDesktopDialog is package-visible, so those listeners can open its dialog.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.welrovan.lollilauncher.R;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class DesktopScreenManagementPrefActivity extends PreferenceActivity {

	/**
	 * Shows a title and message with no buttons; the dialog is dismissed by the platform's back or
	 * outside-touch handling.
	 */
	static void showHowToAddDesktopDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.pref_desktop_how_to_add_desktop_title);
		builder.setMessage(R.string.pref_destop_how_to_add_desktop_content);
		builder.show();
	}

	/**
	 * The activity is started first, and only then is the map naming this class handed on under
	 * the event name StartPrefActivity.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, DesktopScreenManagementPrefActivity.class));
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "DesktopScreenManagementPrefActivity");
		com.umeng.a.b_2.a(context, "StartPrefActivity", map);
	}
	
	public static void trackPreference(Preference preference) {
		// The event data is built but not reported anywhere.
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("type", preference.getKey());
			preference.getContext();
		} catch (Exception e) {
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_desktop_screen_management);
		
        // Both preferences are looked up by key and wired only if the XML defines them.
        CheckBoxPreference lockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        if (lockDesktop != null) {
            lockDesktop.setOnPreferenceClickListener(new DesktopScreenManagementCheckListener(this, lockDesktop));
        }
        
        // The misspelled key is used as it appears, so it must match the XML exactly.
        Preference addDesktop = findPreference("pref_destop_how_to_add_desktop");
        if (addDesktop != null) {
            addDesktop.setOnPreferenceClickListener(new DesktopScreenManagementRefreshListener(this));
        }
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
