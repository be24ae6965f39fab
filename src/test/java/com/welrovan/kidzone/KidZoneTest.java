/*
 * Robolectric tests for the kid zone. They cover entering it through KidZoneActivity.launch, the
 * KidZoneService guard that brings the zone back over apps that are not allowed, the time limit
 * that shrinks the trusted set to the launcher, the pattern lock on settings and exit, and the
 * config screen. setUp fills the "Kids_Zone" preferences and fakes three installed apps. The
 * helpers advance the main looper, fake the top task, collect sent broadcasts and trace a pattern
 * on the latest dialog's pad. Most tests depend on the stored unlock pattern and on
 * "key_first_running", which decides whether the first-run notice is the first dialog shown.
 */
package com.welrovan.kidzone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KidZoneTest {
	Application app;
	SharedPreferences kidsZone;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// This is the preferences file the code under test reads. The tests write "allowed_apps",
		// "config_time" and "key_first_running" here before the zone or the service starts.
		kidsZone = app.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
		for (String pkg : new String[] { "com.example.paint", "com.example.games", "com.example.mail" }) {
			// The label is the package without its first 12 characters, "com.example.", so the
			// apps are titled "paint", "games" and "mail". The settings test relies on these
			// titles for its sort order.
			com.welrovan.lollilauncher.LauncherTest.installApp(new ComponentName(pkg, pkg + ".Main"), pkg.substring(12));
		}
		// One allowed package is no longer installed: the kid zone leaves it out.
		kidsZone.edit().putString("allowed_apps", "com.example.paint;com.example.gone;com.example.games").commit();
	}

	/**
	 * Moves the paused main looper's clock forward by ms and runs every message and delayed task
	 * that falls due in that span. Timer ticks and guard checks only run through this.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Returns the actions of all broadcasts the application has sent so far, in order, so a test
	 * can check that a start, finish or settings action went out.
	 */
	List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	/**
	 * Makes pkg the top activity of the only task the activity manager reports. The guard test
	 * swaps this to stand for an app coming to the front.
	 */
	static void setTop(Context context, String pkg) {
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(pkg, pkg + ".Main");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
	}

	/** Draws the pattern (cells numbered 1-9, row by row) on the pattern pad of the latest dialog. */
	static void draw(String pattern) {
		// Measuring and laying out at 300x300 gives each of the nine cells 100 px a side. Without
		// it the pad has no size and no touch lands in a cell.
		View pad = ShadowDialog.getLatestDialog().findViewById(R.id.unlockPattern);
		pad.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		pad.layout(0, 0, 300, 300);
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			// Turns the digit into a 0-based index, then puts the touch at column*100+50,
			// row*100+50. For example, '5' gives n=4 and the point (150,150); '9' gives n=8 and
			// (250,250).
			int n = pattern.charAt(i) - '1';
			pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					n % 3 * 100 + 50, n / 3 * 100 + 50, 0));
		}
		// The release comes 10 ms after the start, at the centre of the bottom-right cell, and
		// ends the gesture. idle(0) then runs whatever the pad posted.
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 250, 250, 0));
		idle(0);
	}

	KidZoneActivity enter() {
		// launch only records an intent, so the activity is built from that recorded intent to
		// carry whatever launch put into it.
		KidZoneActivity.launch(app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(KidZoneActivity.class, intent).setup().get();
	}

	@Test
	public void enteringShowsTheAllowedAppsAndStartsTheGuard() {
		SettingsPrefs.setUnlockPattern(app, "123");
		KidZoneActivity zone = enter();
		GridView grid = (GridView) zone.findViewById(R.id.kidzone_apps);
		// Three packages are stored but one is not installed, so the grid holds two tiles.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals(KidZoneService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(broadcasts().contains(KidZoneService.ACTION_TIMER_START));

		// The first-run notice is shown once.
		Dialog notice = ShadowDialog.getLatestDialog();
		notice.findViewById(R.id.kidzone_notice_ok).performClick();
		assertFalse(kidsZone.getBoolean("key_first_running", true));
		assertFalse(notice.isShowing());

		// Back doesn't leave; an allowed app starts.
		zone.onBackPressed();
		assertFalse(zone.isFinishing());
		// Position 1 is expected to open games, the second of the two installed packages in their
		// stored order.
		grid.performItemClick(null, 1, 1);
		assertEquals("com.example.games", shadowOf(zone).getNextStartedActivity().getPackage());
	}

	@Test
	public void withoutAPasswordOneIsSetFirst() {
		SettingsPrefs.setUnlockPattern(app, "");
		KidZoneActivity zone = enter();
		// With an empty pattern no guard service is started. The notice instead leads to the
		// common settings screen and closes the zone.
		assertNull(shadowOf(app).getNextStartedService());
		ShadowDialog.getLatestDialog().findViewById(R.id.kidzone_notice_ok).performClick();
		assertEquals("com.welrovan.lollilauncher.setting.pref.CommonPrefActivity",
				shadowOf(zone).getNextStartedActivity().getComponent().getClassName());
		assertTrue(broadcasts().contains(KidZoneActivity.ACTION_KIDZONE_FINISH));
		assertTrue(zone.isFinishing());
	}

	@Test
	public void guardBringsTheKidZoneBackOverAppsNotAllowed() {
		setTop(app, "com.example.games");
		// startCommand delivers a start the way the system would. idle(0) runs the first check
		// while games, an allowed app, is on top, so nothing is relaunched.
		ServiceController<KidZoneService> controller = Robolectric.buildService(KidZoneService.class).create().startCommand(0, 1);
		idle(0);
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(controller.get().wakeLock.isHeld());

		setTop(app, "com.example.mail");
		// Mail is not allowed, so within 200 ms a check has run and started the zone again.
		idle(200);
		assertEquals(KidZoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// While a parent edits the allowed apps, the guard waits.
		app.sendBroadcast(new Intent(KidZoneService.ACTION_TEMPLE_SETTING));
		// Mail is still on top, yet 1000 ms pass without a relaunch once the settings action has
		// been broadcast.
		idle(1000);
		assertNull(shadowOf(app).getNextStartedActivity());
		controller.destroy();
		assertFalse(controller.get().wakeLock.isHeld());
	}

	@Test
	public void whenTheTimeIsUpOnlyTheLauncherStaysAllowedAndTheLockShows() {
		SettingsPrefs.setUnlockPattern(app, "123");
		// With key_first_running false no first-run notice appears, so the latest dialog after the
		// limit runs out is the time-up one.
		kidsZone.edit().putString("config_time", "2").putBoolean("key_first_running", false).commit();
		KidZoneService service = Robolectric.buildService(KidZoneService.class).create().get();
		KidZoneActivity zone = enter();
		assertTrue(service.isTrusted("com.example.paint"));
		app.sendBroadcast(new Intent(KidZoneService.ACTION_TIMER_START));
		// With a limit of "2", paint is still trusted at 60 s but not at 120 s, so the limit runs
		// out inside that span. After that only the app's own package stays trusted.
		idle(60000);
		assertTrue(service.isTrusted("com.example.paint"));
		idle(60000);
		assertFalse(service.isTrusted("com.example.paint"));
		assertTrue(service.isTrusted(app.getPackageName()));
		assertEquals(View.VISIBLE, zone.lockView.getVisibility());

		// The time-up dialog asks for the pattern; a wrong one keeps the lock.
		ShadowDialog.getLatestDialog().findViewById(R.id.kidzone_notice_ok).performClick();
		// "159" traces the diagonal (50,50), (150,150), (250,250). It differs from the stored
		// "123", so a wrong-pattern toast appears and the lock stays.
		draw("159");
		assertEquals(zone.getString(R.string.input_pwd_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, zone.lockView.getVisibility());
		// The wrong try closed the pad; the unlock button opens it again for a second attempt.
		zone.findViewById(R.id.kidzone_unlock).performClick();
		draw("123");
		assertEquals(View.GONE, zone.lockView.getVisibility());
	}

	@Test
	public void aKidZoneLeftTakesItsTimeLimitWithIt() {
		kidsZone.edit().putString("config_time", "2").commit();
		// The first service counts 60 s of the limit before it is destroyed.
		ServiceController<KidZoneService> first = Robolectric.buildService(KidZoneService.class).create();
		app.sendBroadcast(new Intent(KidZoneService.ACTION_TIMER_START));
		idle(60000);
		first.destroy();
		KidZoneService again = Robolectric.buildService(KidZoneService.class).create().get();
		app.sendBroadcast(new Intent(KidZoneService.ACTION_TIMER_START));
		// If the first service's 60 s carried over, the limit would be gone 60 s into the new
		// service, well before this 90 s mark. No times-up broadcast here shows the count starts
		// again; after 30 s more, 120 s in all, paint is no longer trusted.
		idle(90000);
		assertFalse(broadcasts().contains(KidZoneService.ACTION_TIMES_UP));
		idle(30000);
		assertFalse(again.isTrusted("com.example.paint"));
	}

	@Test
	public void patternLeavesTheKidZoneOrOpensTheAllowedApps() {
		// This pattern visits (50,50), (150,50), (250,50) and then (150,150) on the pad.
		SettingsPrefs.setUnlockPattern(app, "1235");
		kidsZone.edit().putBoolean("key_first_running", false).commit();
		KidZoneActivity zone = enter();
		zone.findViewById(R.id.kidzone_setting).performClick();
		draw("1235");
		assertTrue(broadcasts().contains(KidZoneService.ACTION_TEMPLE_SETTING));
		// After the settings action goes out, the settings screen is expected to have started by
		// the time 1000 ms have passed.
		idle(1000);
		Intent setting = shadowOf(app).getNextStartedActivity();
		assertEquals(KidzoneSettingActivity.class.getName(), setting.getComponent().getClassName());

		// Allowed apps: games is moved out, mail in; Done saves them and goes back.
		KidzoneSettingActivity screen = Robolectric.buildActivity(KidzoneSettingActivity.class, setting).setup().get();
		// Page 0 of the pager is the allowed list and page 1 holds the other apps.
		ListView allowed = (ListView) screen.viewPager.getChildAt(0);
		assertEquals(2, allowed.getAdapter().getCount());
		// The list is sorted by title, so "games" comes before "paint" at position 0.
		allowed.performItemClick(null, 0, 0); // games (sorted by title)
		screen.findViewById(R.id.kidzone_tab_others).performClick();
		assertEquals(1, screen.currentTab);
		ListView others = (ListView) screen.viewPager.getChildAt(1);
		// Games now leads the other list ahead of mail, so mail sits at position 1.
		assertEquals("games", others.getAdapter().getItem(0));
		others.performItemClick(null, 1, 1); // mail
		screen.findViewById(R.id.kidzone_done).performClick();
		// The saved list is sorted, with mail before paint, and the uninstalled "gone" package
		// from setUp is not kept.
		assertEquals("com.example.mail;com.example.paint", kidsZone.getString("allowed_apps", ""));
		assertEquals(KidZoneActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		zone = enter();
		zone.findViewById(R.id.kidzone_exit).performClick();
		draw("1235");
		assertTrue(broadcasts().contains(KidZoneActivity.ACTION_KIDZONE_FINISH));
		assertTrue(zone.isFinishing());
	}

	@Test
	public void configurationSavesTheLimitAndSetsTheConnections() {
		KidzoneConfigActivity config = Robolectric.setupActivity(KidzoneConfigActivity.class);
		// The listener accepts the value by returning true and writes it into "Kids_Zone".
		assertTrue(config.findPreference("config_time").getOnPreferenceChangeListener()
				.onPreferenceChange(config.findPreference("config_time"), "15"));
		assertEquals("15", kidsZone.getString("config_time", ""));

		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		// "0" turns Wi-Fi off and "2" turns it back on; each value is also stored under
		// "config_internet".
		config.findPreference("config_internet").getOnPreferenceChangeListener()
				.onPreferenceChange(config.findPreference("config_internet"), "0");
		assertFalse(wifi.isWifiEnabled());
		assertEquals("0", kidsZone.getString("config_internet", ""));
		config.findPreference("config_internet").getOnPreferenceChangeListener()
				.onPreferenceChange(config.findPreference("config_internet"), "2");
		assertTrue(wifi.isWifiEnabled());

		// Airplane mode can't be set from an app on this Android version: the box doesn't stay ticked.
		CheckBoxPreference airplane = (CheckBoxPreference) config.findPreference("air_plane_mode");
		airplane.setChecked(true);
		// The box is ticked by hand first. The click listener then shows the toast, and
		// "air_plane_mode" stays false in the file.
		airplane.getOnPreferenceClickListener().onPreferenceClick(airplane);
		assertEquals(config.getString(R.string.not_support_airplane), ShadowToast.getTextOfLatestToast());
		assertFalse(kidsZone.getBoolean("air_plane_mode", false));
	}
}
