/*
 * Robolectric tests of the app order editor. They install fake apps, open
 * DraggableGridViewPagerTestActivity through the intent the launcher starts, and drag icons with
 * synthetic touch events. They then check that the saved order lands in ItemDatabase and that
 * SavedOrderComparator sorts the drawer by it. Apps without a saved place follow the saved ones in
 * name order. ItemDatabase is a process-wide singleton, so its items table is cleared before each
 * test.
 */
package com.welrovan.draggablegridviewpager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.IconManager;
import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.db.ItemDatabase;
import com.welrovan.lollilauncher.db.ItemRecord;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppOrderEditorTest {

	@Before
	public void emptyOrderStore() {
		// The store is one per process, so it outlives a test here.
		ItemDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("items", null, null);
	}

	/**
	 * Each fake app has one component, package/package.Main, whose flattened name is the key the
	 * order store uses.
	 */
	static void install(String pkg, String label) {
		com.welrovan.lollilauncher.LauncherTest.installApp(new ComponentName(pkg, pkg + ".Main"), label);
	}

	/**
	 * Replays the intent the launcher started for a result, so the editor gets the same extras it
	 * would in use.
	 */
	static DraggableGridViewPagerTestActivity openEditor(Activity caller) {
		DraggableGridViewPagerTestActivity.start(caller);
		Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(DraggableGridViewPagerTestActivity.class, intent).setup().get();
	}

	static List<String> titles(DraggableGridViewPagerTestActivity editor) {
		List<String> titles = new ArrayList<String>();
		for (Object item : editor.items) {
			titles.add(((AppItem) item).title.toString());
		}
		return titles;
	}

	/**
	 * Assumes a grid of 4 by 4 cells and touches the middle of a cell; for example, index 5 is
	 * column 1, row 1, so x = 1.5 × cellWidth and y = 1.5 × cellHeight. The press is held past the
	 * long-press timeout so the drag starts, then it moves to the target cell and lifts there.
	 */
	static void drag(View grid, int from, int to) {
		float cellWidth = grid.getWidth() / 4f;
		float cellHeight = grid.getHeight() / 4f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (from % 4 + 0.5f) * cellWidth,
				(from / 4 + 0.5f) * cellHeight, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, (to % 4 + 0.5f) * cellWidth,
				(to / 4 + 0.5f) * cellHeight, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 650, MotionEvent.ACTION_UP, (to % 4 + 0.5f) * cellWidth,
				(to / 4 + 0.5f) * cellHeight, 0));
	}

	@Test
	public void dragSavesTheOrderThatTheDrawerUses() {
		install("com.example.mail", "Mail");
		install("com.example.maps", "Maps");
		install("com.example.clock", "Clock");
		install("com.example.secret", "Secret");
		Context context = RuntimeEnvironment.getApplication();
		// Hidden apps are stored as package names, each followed by a semicolon.
		SettingsPrefs.setHiddenApps(context, "com.example.secret;");
		Launcher launcher = Robolectric.setupActivity(Launcher.class);

		// First run: the apps in the default (name) order, the hidden one left out.
		DraggableGridViewPagerTestActivity editor = openEditor(launcher);
		// With no saved order, the editor lists apps by name and leaves out the hidden one.
		assertEquals(List.of("Clock", "Mail", "Maps"), titles(editor));
		View grid = editor.findViewById(R.id.draggable_grid_view_pager);
		// Moving Clock from index 0 to index 2 shifts Mail and Maps up one place each.
		drag(grid, 0, 2);
		assertEquals(List.of("Mail", "Maps", "Clock"), titles(editor));
		editor.findViewById(R.id.done).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		// Pressing done sets sorting mode 3 and writes one record per shown app, in the new order.
		assertEquals(3, SettingsPrefs.getAppsSortingMode(context));
		List<String> keys = new ArrayList<String>();
		for (ItemRecord record : ItemDatabase.getInstance(context).loadAll()) {
			keys.add(record.key);
		}
		assertEquals(List.of("com.example.mail/com.example.mail.Main", "com.example.maps/com.example.maps.Main",
				"com.example.clock/com.example.clock.Main"), keys);

		// A new app goes after the saved ones; the drawer's custom sort follows the saved order.
		install("com.example.notes", "Notes");
		launcher = Robolectric.setupActivity(Launcher.class);
		editor = openEditor(launcher);
		// Notes has no saved place, so it comes after the three saved apps.
		assertEquals(List.of("Mail", "Maps", "Clock", "Notes"), titles(editor));
		// Index 3 to index 0 puts Notes first and pushes the other three down.
		drag(editor.findViewById(R.id.draggable_grid_view_pager), 3, 0);
		editor.findViewById(R.id.done).performClick();
		// Rebuilds the drawer's list the same way: it copies the model's apps, drops hidden ones
		// and sorts by the saved order.
		ArrayList<AppItem> drawer = new ArrayList<AppItem>(IconManager.getInstance().getModel().allAppsList.data);
		Launcher.filterApps(context, drawer);
		Collections.sort(drawer, new SavedOrderComparator(context));
		List<String> order = new ArrayList<String>();
		for (AppItem app : drawer) {
			order.add(app.title.toString());
		}
		assertEquals(List.of("Notes", "Mail", "Maps", "Clock"), order);
	}

	@Test
	public void savedAppsComeFirstInTheirOrderAndNewOnesAfter() {
		Context context = RuntimeEnvironment.getApplication();
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			// Packages run from com.example.app00 to com.example.app39; substring(12) removes
			// "com.example." and leaves titles app00 to app39.
			String pkg = String.format("com.example.app%02d", i);
			install(pkg, pkg.substring(12));
			if (i % 2 == 1) {
				// Every odd app has a saved place, in reverse order.
				ItemRecord record = new ItemRecord();
				record.title = pkg.substring(12);
				record.key = pkg + "/" + pkg + ".Main";
				// app01 gets order 39 and app39 gets order 1; since lower orders come first, the
				// saved apps run from app39 down to app01, which is why each title is put at the
				// front of expected.
				record.order = 40 - i;
				ItemDatabase.getInstance(context).insert(record);
				expected.add(0, record.title);
			}
		}
		// The twenty unsaved even apps follow in name order, app00 to app38.
		for (int i = 0; i < 40; i += 2) {
			expected.add(String.format("app%02d", i));
		}
		DraggableGridViewPagerTestActivity editor = openEditor(Robolectric.setupActivity(Launcher.class));
		assertEquals(expected, titles(editor));
		// Opening the editor has also stored the twenty unsaved apps, giving 40 records.
		assertEquals(40, ItemDatabase.getInstance(context).loadAll().size());
	}
}
