/*
 * Builds the gesture and buttons settings screen: each gesture entry gets its own click listener,
 * and LauncherSetting.bindActionSummary shows each one's stored action using the
 * pref_guesture_action_entries array. Whether the pro key package is installed is read once in
 * onCreate, and it decides which entries are marked as pro features and which summaries are bound.
 * The two screen-off checkboxes need device admin rights: setDeviceAdminActive sends the system
 * request under a request code, and onActivityResult ticks the matching box only on RESULT_OK.
 * onResume binds the summaries again each time the screen returns to the foreground.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.welrovan.lollilauncher.DeviceAdminHomeButtonReceiver;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;

public class GestureAndButtonsPrefActivity extends PreferenceActivity {

	/**
	 * Gesture entries whose summaries show the chosen action; each is looked up by key in onCreate
	 * and stays null if the XML has no such key.
	 */
	private Preference swipeDownPref;
	private Preference swipeUpPref;
	private Preference pinchInPref;
	private Preference pinchOutPref;
	private Preference desktopDoubleTapPref;
	private Preference longPressMenuPref;
	private Preference twoFingersUpPref;
	private Preference twoFingersDownPref;
	private Preference twoFingersRotateCcwPref;
	private Preference twoFingersRotateCwPref;

	/**
	 * Package-visible so the toggle listeners in this package can reach them; onActivityResult
	 * ticks one of them when device admin is granted.
	 */
	CheckBoxPreference homeButtonOffPref;
	CheckBoxPreference desktopDoubleTapOffPref;

	/**
	 * Receiver component of the last device admin request made by this instance.
	 */
	private ComponentName adminComponent;
	/**
	 * Set once in onCreate from the pro key check; it gates the premium-only summaries and the
	 * pro-feature marking.
	 */
	private boolean isPremium = false;
	/**
	 * Gate for new device admin requests: the deactivate path clears it and allowAdminRequest sets
	 * it back, so a request made in between is dropped without notice.
	 */
	boolean adminRequestAllowed = true;

	/**
	 * Each row is bound only if its preference exists, and the pinch, desktop double tap and four
	 * two-finger rows only when isPremium is set; the long-press menu row sits between the two
	 * premium blocks but is bound either way. The string key given with each action is passed to
	 * bindActionSummary along with the shared entries array.
	 */
	private void bindPreferenceSummaries() {
		// Loaded once per call and shared by every bindActionSummary call below.
		String[] entries = getResources().getStringArray(
				R.array.pref_guesture_action_entries);
		if (swipeDownPref != null) {
			LauncherSetting.bindActionSummary(
					this,
					com.welrovan.lollilauncher.setting.data.SettingsPrefs.getSwipeDownAction(this),
					"pref_guesture_swipe_down_string", swipeDownPref, entries);
		}
		if (swipeUpPref != null) {
			LauncherSetting.bindActionSummary(
					this,
					com.welrovan.lollilauncher.setting.data.SettingsPrefs.getSwipeUpAction(this),
					"pref_guesture_swipe_up_string", swipeUpPref, entries);
		}
		if (isPremium) {
			if (pinchInPref != null) {
				LauncherSetting
						.bindActionSummary(this,
								com.welrovan.lollilauncher.setting.data.SettingsPrefs
										.getPinchInAction(this),
								"pref_guesture_pinch_in_string", pinchInPref,
								entries);
			}
			if (pinchOutPref != null) {
				LauncherSetting
						.bindActionSummary(this,
								com.welrovan.lollilauncher.setting.data.SettingsPrefs
										.getPinchOutAction(this),
								"pref_guesture_pinch_out_string", pinchOutPref,
								entries);
			}
			if (desktopDoubleTapPref != null) {
				LauncherSetting
						.bindActionSummary(this,
								com.welrovan.lollilauncher.setting.data.SettingsPrefs
										.getDesktopDoubleTapAction(this),
								"pref_guesture_desktop_double_tap_string",
								desktopDoubleTapPref, entries);
			}
		}
		if (longPressMenuPref != null) {
			LauncherSetting
					.bindActionSummary(this,
							com.welrovan.lollilauncher.setting.data.SettingsPrefs
									.getLongPressMenuButtonAction(this),
							"pref_guesture_long_press_menu_button_string",
							longPressMenuPref, entries);
		}
		if (isPremium) {
			if (twoFingersUpPref != null) {
				LauncherSetting
						.bindActionSummary(this,
								com.welrovan.lollilauncher.setting.data.SettingsPrefs
										.getTwoFingersUpAction(this),
								"pref_guesture_two_fingers_up_string",
								twoFingersUpPref, entries);
			}
			if (twoFingersDownPref != null) {
				LauncherSetting
						.bindActionSummary(this,
								com.welrovan.lollilauncher.setting.data.SettingsPrefs
										.getTwoFingersDownAction(this),
								"pref_guesture_two_fingers_down_string",
								twoFingersDownPref, entries);
			}
			if (twoFingersRotateCcwPref != null) {
				LauncherSetting
						.bindActionSummary(this,
								com.welrovan.lollilauncher.setting.data.SettingsPrefs
										.getTwoFingersRotateCcwAction(this),
								"pref_guesture_two_fingers_rotate_ccw_string",
								twoFingersRotateCcwPref, entries);
			}
			if (twoFingersRotateCwPref != null) {
				LauncherSetting
						.bindActionSummary(this,
								com.welrovan.lollilauncher.setting.data.SettingsPrefs
										.getTwoFingersRotateCwAction(this),
								"pref_guesture_two_fingers_rotate_cw_string",
								twoFingersRotateCwPref, entries);
			}
		}
	}

	/**
	 * Starts the screen from the given context, then passes the event name StartPrefActivity and a
	 * map whose type entry names this class to com.umeng.a.b_2.a.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, GestureAndButtonsPrefActivity.class);
		context.startActivity(intent);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "GestureAndButtonsPrefActivity");
		com.umeng.a.b_2.a(context, "StartPrefActivity", map);
	}

	/**
	 * Synchronized on the activity, as is deactivateDeviceAdmin, which calls it. With active true
	 * it asks the system to add DeviceAdminHomeButtonReceiver as a device admin and starts that
	 * request for a result under reqCode, so context must be an Activity for the cast. With active
	 * false it blocks further requests, removes the admin named by adminComponent and posts a
	 * reset runnable one second later. Any exception on either path is swallowed, so a failed
	 * request simply shows nothing.
	 */
	final synchronized void setDeviceAdminActive(Context context,
			boolean active, int reqCode) {
		if (active) {
			try {
				if (adminRequestAllowed) {
					adminComponent = new ComponentName(
							context.getApplicationContext(),
							DeviceAdminHomeButtonReceiver.class);
					Intent intent = new Intent(
							DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
							adminComponent);
					((Activity) context).startActivityForResult(intent, reqCode);
				}
			} catch (Exception e) {
			}
		} else {
			try {
				// Cleared before the removal, so a request arriving during the one-second wait is
				// ignored.
				adminRequestAllowed = false;
				// adminComponent is only set by a request from this activity instance; without
				// one, nothing is removed.
				if (adminComponent != null) {
					DevicePolicyManager dpm = (DevicePolicyManager) context
							.getSystemService(android.content.Context.DEVICE_POLICY_SERVICE);
					dpm.removeActiveAdmin(adminComponent);
				}
				adminComponent = null;
				// new Handler() binds to the calling thread's looper, so this path must run on a
				// thread that has one, such as the UI thread; the runnable receives this activity
				// and runs after 1000 ms.
				new Handler().postDelayed(new GestureAndButtonsResetRunnable(
						this), 1000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Shows a notice whose positive button passes the activity and reqCode to
	 * GestureAndButtonsDialogClickListener.
	 */
	static void showHomeButtonNoticeDialog(GestureAndButtonsPrefActivity activity, int reqCode) {
		new AlertDialog.Builder(activity).setTitle(R.string.notice)
				.setMessage(R.string.pref_guesture_home_button_to_turn_off_screen_dialog_msg)
				.setPositiveButton(R.string.got_it, new GestureAndButtonsDialogClickListener(activity, reqCode)).show();
	}

	/**
	 * Static entry point for the request path; the call does nothing while adminRequestAllowed is
	 * false.
	 */
	static void requestDeviceAdmin(GestureAndButtonsPrefActivity activity, Context context, int reqCode) {
		activity.setDeviceAdminActive(context, true, reqCode);
	}

	/**
	 * The -1 request code is ignored, because the deactivate path starts no activity for a result.
	 */
	final synchronized void deactivateDeviceAdmin(Context context) {
		setDeviceAdminActive(context, false, -1);
	}

	/**
	 * Reopens the gate that the deactivate path closes.
	 */
	static void allowAdminRequest(GestureAndButtonsPrefActivity activity) {
		activity.adminRequestAllowed = true;
	}

	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Results of the device admin requests for the two screen-off options
		switch (reqCode) {
		// Request code 3101 belongs to homeButtonOffPref and 3102 to desktopDoubleTapOffPref; any
		// result other than RESULT_OK leaves the box as it was.
		case 3101:
			if (resultCode == Activity.RESULT_OK) {
				homeButtonOffPref.setChecked(true);
			}
			break;

		case 3102:
			if (resultCode == Activity.RESULT_OK) {
				desktopDoubleTapOffPref.setChecked(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Listeners are attached before isPremium is read; an entry marked pro later has its click
	 * replaced by the pro dialog and keeps no choice.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings_gesture_and_buttons);

		// Each lookup is null-checked before a listener is attached, so a key missing from the XML
		// leaves that row without one.
		homeButtonOffPref = (CheckBoxPreference) findPreference("pref_guesture_home_button_to_turn_off_screen");
		if (homeButtonOffPref != null) {
			homeButtonOffPref
					.setOnPreferenceClickListener(new GestureAndButtonsFirstToggleListener(
							this));
		}
		desktopDoubleTapOffPref = (CheckBoxPreference) findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen");
		if (desktopDoubleTapOffPref != null) {
			desktopDoubleTapOffPref
					.setOnPreferenceClickListener(new GestureAndButtonsSecondToggleListener(
							this));
		}

		swipeDownPref = findPreference("pref_guesture_swipe_down");
		if (swipeDownPref != null) {
			swipeDownPref
					.setOnPreferenceClickListener(new GestureAndButtonsFourthActionListener(
							this));
		}
		swipeUpPref = findPreference("pref_guesture_swipe_up");
		if (swipeUpPref != null) {
			swipeUpPref
					.setOnPreferenceClickListener(new GestureAndButtonsPrefClickListener(
							this));
		}
		pinchInPref = findPreference("pref_guesture_pinch_in");
		if (pinchInPref != null) {
			pinchInPref
					.setOnPreferenceClickListener(new GestureAndButtonsPrefClickListener2(
							this));
		}
		pinchOutPref = findPreference("pref_guesture_pinch_out");
		if (pinchOutPref != null) {
			pinchOutPref
					.setOnPreferenceClickListener(new GestureAndButtonsPrefClickListener3(
							this));
		}
		desktopDoubleTapPref = findPreference("pref_guesture_desktop_double_tap");
		if (desktopDoubleTapPref != null) {
			desktopDoubleTapPref
					.setOnPreferenceClickListener(new GestureAndButtonsPrefClickListener4(
							this));
		}
		twoFingersUpPref = findPreference("pref_guesture_two_fingers_up");
		if (twoFingersUpPref != null) {
			twoFingersUpPref
					.setOnPreferenceClickListener(new GestureActionClickListener(
							this));
		}
		twoFingersDownPref = findPreference("pref_guesture_two_fingers_down");
		if (twoFingersDownPref != null) {
			twoFingersDownPref
					.setOnPreferenceClickListener(new GestureActionAltClickListener(
							this));
		}
		twoFingersRotateCcwPref = findPreference("pref_guesture_two_fingers_rotate_ccw");
		if (twoFingersRotateCcwPref != null) {
			twoFingersRotateCcwPref
					.setOnPreferenceClickListener(new GestureAndButtonsFirstActionListener(
							this));
		}
		twoFingersRotateCwPref = findPreference("pref_guesture_two_fingers_rotate_cw");
		if (twoFingersRotateCwPref != null) {
			twoFingersRotateCwPref
					.setOnPreferenceClickListener(new GestureAndButtonsSecondActionListener(
							this));
		}
		longPressMenuPref = findPreference("pref_guesture_long_press_menu_button");
		if (longPressMenuPref != null) {
			longPressMenuPref
					.setOnPreferenceClickListener(new GestureAndButtonsThirdActionListener(
							this));
		}

		// The result decides the pro marking below and which summaries bindPreferenceSummaries
		// fills.
		isPremium = AppUtils.isKeyPackageInstalled(this,
				"com.welrovan.lollilauncher.prokey",
				"com.welrovan.lollilauncher.PREMIUN_KEY");
		if (!isPremium) {
			// The home-button entry has its own unlock path. If it is already unlocked, nothing
			// changes. If an unlock is pending, it is made final here and the row stays a normal
			// entry. Only when neither holds is it marked pro. Example: pending true and unlocked
			// false give unlockHomeButtonOff and no pro layout.
			if (!com.welrovan.lollilauncher.setting.data.SettingsPrefs
					.isHomeButtonOffUnlocked(this)) {
				if (com.welrovan.lollilauncher.setting.data.SettingsPrefs
						.isHomeButtonOffUnlockPending(this)) {
					com.welrovan.lollilauncher.setting.data.SettingsPrefs
							.unlockHomeButtonOff(this);
				} else {
					homeButtonOffPref
							.setLayoutResource(R.layout.preference_layout_pro);
					LauncherSetting.markAsProFeature(this, homeButtonOffPref);
				}
			}
			// The other eight gated entries are marked pro whenever the key is missing, with no
			// unlock check.
			desktopDoubleTapOffPref
					.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, desktopDoubleTapOffPref);
			pinchInPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, pinchInPref);
			pinchOutPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, pinchOutPref);
			desktopDoubleTapPref
					.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, desktopDoubleTapPref);
			twoFingersUpPref.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, twoFingersUpPref);
			twoFingersDownPref
					.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, twoFingersDownPref);
			twoFingersRotateCcwPref
					.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, twoFingersRotateCcwPref);
			twoFingersRotateCwPref
					.setLayoutResource(R.layout.preference_layout_pro);
			LauncherSetting.markAsProFeature(this, twoFingersRotateCwPref);
		}
		// Bound last, so isPremium is already known when the premium-only rows are checked.
		bindPreferenceSummaries();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops every preference reference; a later bindPreferenceSummaries call finds them null
		// and binds nothing.
		swipeDownPref = null;
		swipeUpPref = null;
		pinchInPref = null;
		pinchOutPref = null;
		desktopDoubleTapPref = null;
		longPressMenuPref = null;
		twoFingersUpPref = null;
		twoFingersDownPref = null;
		twoFingersRotateCcwPref = null;
		twoFingersRotateCwPref = null;
		homeButtonOffPref = null;
		desktopDoubleTapOffPref = null;
	}

	protected void onPause() {
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Every click is tracked first, whatever the entry.
		LauncherSetting.trackPreferenceClick(preference);

		// The nine gated entries are also passed with their key and context to
		// onProPreferenceClick, but only while isPremium is true.
		if (isPremium) {
			if (preference == homeButtonOffPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == desktopDoubleTapOffPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == pinchInPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == pinchOutPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == desktopDoubleTapPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == twoFingersUpPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == twoFingersDownPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == twoFingersRotateCcwPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			} else if (preference == twoFingersRotateCwPref) {
				LauncherSetting.onProPreferenceClick(preference.getKey(), preference.getContext());
			}
		}

		// The framework's handling runs for every click, whether or not a branch above matched.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	protected void onResume() {
		super.onResume();
		// Binding summaries here shows the current stored actions each time the screen returns to
		// the foreground.
		bindPreferenceSummaries();
	}
}
