/*
 * Runs the gesture action picker, a three-tab dialog of built-in actions, launchable apps and
 * shortcut creators, with one click listener per list. The launch mode selects where a choice
 * goes: mode 0 writes the shared preference named by the key, while modes 3 and 4 write the
 * swipe-up or swipe-down fields of Workspace.gestureTarget and save that item to the database.
 * Picking a shortcut creator starts it for a result, and onActivityResult then stores what it
 * returns. Each saved choice ends in updateWorkspaceFlags, which refreshes the static Workspace
 * gesture flags and closes the activity.
 */
package com.welrovan.lollilauncher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welrovan.lollilauncher.LauncherModel;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.SwipeActionInfo;
import com.welrovan.lollilauncher.Workspace;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.HashMap;

public class AppChooserActivity extends Activity {

	/**
	 * Shared with ShortcutItemClickListener so that the shortcut creator's result is recognised in
	 * onActivityResult.
	 */
	static int SHORTCUT_REQUEST_CODE = 1;
	private static String EXTRA_GESTURE = "fling_gesture";
	private static String EXTRA_PREFERENCE_KEY = "preference_key";

	/**
	 * Starts the chooser in the given mode with no preference key, so updateWorkspaceFlags skips
	 * every flag change and only finishes.
	 */
	public static void startWithType(Activity activity, int i) {
		startChooser(activity, null, i);
	}

	/**
	 * Starts in mode 0, where a choice is written to the shared preference named by key.
	 */
	public static void startWithKey(Activity activity, String key) {
		startChooser(activity, key, 0);
	}

	private static void startChooser(Activity activity, String key, int type) {
		Intent localIntent = new Intent(activity, AppChooserActivity.class);
		localIntent.putExtra(EXTRA_GESTURE, type);
		if (key != null)
			localIntent.putExtra(EXTRA_PREFERENCE_KEY, key);
		activity.startActivity(localIntent);
	}

	private ListView actionList;
	IntentListAdapter actionAdapter;
	private ListView appList;
	IntentListAdapter appAdapter;
	Context context;
	/**
	 * In mode 0 a choice is stored under preferenceKey. Modes 3 and 4 edit the swipe-up and
	 * swipe-down fields of Workspace.gestureTarget, and any other value stores nothing.
	 */
	int mode;

	/**
	 * Null when the chooser is launched by type.
	 */
	String preferenceKey;
	private ListView shortcutList;
	IntentListAdapter shortcutAdapter;

	/**
	 * Writes one swipe direction of the SwipeActionInfo (type 3 is up, type 4 is down), then saves
	 * Workspace.gestureTarget. A null value or extraValue is stored as "null_string", and a null
	 * label is derived from the action code instead.
	 */
	final void applyGesture(SwipeActionInfo gesture, int action, String value, String extraValue, CharSequence label, int type) {
		if (action == 14) {
			HashMap map = new HashMap();
			map.put("type", "save_gesture_open_cover_widget");
			getApplicationContext();
		} else if (type == 3 && gesture.swipeUpAction == 14) {
			if (gesture.swipeUpAction != action) {
				ComponentName componentname = gesture.getCoverWidgetComponent();
				if (componentname != null) {
					Intent intent = new Intent("com.welrovan.lollilauncher.ACTION_GESTURE_COVER_WIDGET_EVENT");
					intent.putExtra("extra_widget_componentname", componentname);
					sendBroadcast(intent);
				}
			}
		}
		// For a type other than 3 or 4 no field changes, but the item is still written back below.
		switch (type) {
		case 3:
			gesture.swipeUpAction = action;
			if (value != null)
				gesture.swipeUpValue = value;
			else
				gesture.swipeUpValue = "null_string";
			if (extraValue != null)
				gesture.swipeUpIntent = extraValue;
			else
				gesture.swipeUpIntent = "null_string";
			if (label != null)
				gesture.setSwipeUpLabel(label);
			else
				gesture.setSwipeUpLabelFromAction(action);
			break;
		case 4:
			gesture.swipeDownAction = action;
			if (value != null)
				gesture.swipeDownValue = value;
			else
				gesture.swipeDownValue = "null_string";
			if (extraValue != null)
				gesture.swipeDownIntent = extraValue;
			else
				gesture.swipeDownIntent = "null_string";
			if (label != null)
				gesture.setSwipeDownLabel(label);
			else
				gesture.setSwipeDownLabelFromAction(action);
			break;
		default:
			break;
		}
		// The edited item's row keeps its swipe actions.
		LauncherModel.updateItemInDatabase(this, Workspace.gestureTarget);
	}

	/**
	 * Sets the static Workspace flag for the gesture family of preferenceKey, then finishes.
	 * Enabling a gesture sets the flag. Disabling one clears the flag only when the paired
	 * gesture's stored action is 0: clearing swipe down while the swipe-up action is 9 leaves
	 * hasSwipeGesture true. Double tap has no pair, so it is simply cleared. A null or unknown key
	 * changes no flag.
	 */
	final void updateWorkspaceFlags(boolean enabled) {
		boolean bool = false;
		if (preferenceKey != null) {
			if (enabled) {
				if ((preferenceKey.equals("pref_guesture_swipe_down")) || (preferenceKey.equals("pref_guesture_swipe_up")))
					Workspace.hasSwipeGesture = true;
				else if ((preferenceKey.equals("pref_guesture_pinch_in")) || (preferenceKey.equals("pref_guesture_pinch_out")))
					Workspace.hasPinchGesture = true;
				else if (preferenceKey.equals("pref_guesture_desktop_double_tap"))
					Workspace.hasDoubleTapGesture = true;
				else if ((preferenceKey.equals("pref_guesture_two_fingers_up")) || (preferenceKey.equals("pref_guesture_two_fingers_down")))
					Workspace.hasTwoFingerSwipeGesture = true;
				else if ((preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) || (preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")))
					Workspace.hasRotateGesture = true;
			} else {
				if (preferenceKey.equals("pref_guesture_swipe_down")) {
					if (SettingsPrefs.getSwipeUpAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasSwipeGesture = bool;
				} else if (preferenceKey.equals("pref_guesture_swipe_up")) {
					if (SettingsPrefs.getSwipeDownAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasSwipeGesture = bool;
				} else if (preferenceKey.equals("pref_guesture_pinch_in")) {
					if (SettingsPrefs.getPinchOutAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasPinchGesture = bool;
				} else if (preferenceKey.equals("pref_guesture_pinch_out")) {
					if (SettingsPrefs.getPinchInAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasPinchGesture = bool;
				} else if (preferenceKey.equals("pref_guesture_desktop_double_tap"))
					Workspace.hasDoubleTapGesture = false;
				else if (preferenceKey.equals("pref_guesture_two_fingers_up")) {
					if (SettingsPrefs.getTwoFingersDownAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasTwoFingerSwipeGesture = bool;
				} else if (preferenceKey.equals("pref_guesture_two_fingers_down")) {
					if (SettingsPrefs.getTwoFingersUpAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasTwoFingerSwipeGesture = bool;
				} else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
					if (SettingsPrefs.getRotateCwAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasRotateGesture = bool;
				} else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
					if (SettingsPrefs.getRotateCcwAction(context) != 0)
						bool = true;
					else
						bool = false;
					Workspace.hasRotateGesture = bool;
				}
			}
		}
		finish();
	}

	/**
	 * Handles the shortcut built by the creator started from the shortcuts tab. Any result other
	 * than OK for SHORTCUT_REQUEST_CODE returns at once and leaves the chooser open.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != SHORTCUT_REQUEST_CODE || resultCode != RESULT_OK)
			return;
		if (data != null) {
			// Reads the standard shortcut extras, which hold the launch intent and its display
			// name.
			Intent localIntent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
			String stringExtra = data.getStringExtra("android.intent.extra.shortcut.NAME");
			if (localIntent != null) {
				localIntent.putExtra("shortcut_extra_name", stringExtra);
				// Mode 0 keeps the URI and action code 7 in SettingsPrefs under the key. Modes 3
				// and 4 pass the URI as extraValue and the name as the label.
				switch (mode) {
				case 0:
					SettingsPrefs.setGestureIntentUri(context, preferenceKey, localIntent.toURI());
					SettingsPrefs.setGestureAction(context, preferenceKey, "7");
					break;
				case 3:
				case 4:
					applyGesture(Workspace.gestureTarget.swipeActionInfo, 7, null, localIntent.toURI(), stringExtra, mode);
					break;
				default:
					break;
				}
			}
		}
		// Reached for every OK result, even when no intent came back, so the flags are set as
		// enabled and the chooser closes.
		updateWorkspaceFlags(true);
	}

	/**
	 * Reads the mode and key from the launch intent, builds the tabbed dialog and binds each list
	 * view to its adapter and listener.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		context = this;
		mode = this.getIntent().getIntExtra(EXTRA_GESTURE, 0);
		preferenceKey = this.getIntent().getStringExtra(EXTRA_PREFERENCE_KEY);
		View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_app_chooser, null);
		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.dialog_tabs);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
		viewPager.setPageMargin((int) TypedValue.applyDimension(1, 16.0F, getResources().getDisplayMetrics()));
		TabPagerHelper tabPagerHelper = new TabPagerHelper(this.context, viewGroup, viewPager);
		// Tabs are added in the order actions, applications, shortcuts, each tied to the list view
		// with that id.
		tabPagerHelper.addTab(R.string.shortcut_kk_actions, R.id.kk_shortcuts_list);
		tabPagerHelper.addTab(R.string.group_applications, R.id.apps_list);
		tabPagerHelper.addTab(R.string.group_shortcuts, R.id.shortcuts_list);
		actionList = (ListView) view.findViewById(R.id.kk_shortcuts_list);
		actionList.setOnItemClickListener(new ActionItemClickListener(this));
		appList = (ListView) view.findViewById(R.id.apps_list);
		appList.setOnItemClickListener(new AppItemClickListener(this));
		shortcutList = (ListView) view.findViewById(R.id.shortcuts_list);
		shortcutList.setOnItemClickListener(new ShortcutItemClickListener(this));
		// On a new instance all three adapters are null, so they are built here. The actions
		// adapter gets a leading default row, the apps adapter uses the launcher's model, and the
		// shortcuts adapter queries CREATE_SHORTCUT activities.
		if ((actionAdapter == null) && (appAdapter == null) && (shortcutAdapter == null)) {
			actionAdapter = new IntentListAdapter(this, null, true, false, (byte) 0);
			appAdapter = new IntentListAdapter(this, new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER"), false, true,
					(byte) 0);
			shortcutAdapter = new IntentListAdapter(this, new Intent("android.intent.action.CREATE_SHORTCUT").addCategory("android.intent.category.DEFAULT"),
					false, false, (byte) 0);
		}
		if ((actionAdapter != null) && (actionList != null) && (appAdapter != null) && (appList != null) && (shortcutAdapter != null)
				&& (shortcutList != null)) {
			actionList.setAdapter(actionAdapter);
			appList.setAdapter(appAdapter);
			shortcutList.setAdapter(shortcutAdapter);
		}
		this.setContentView(view);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
