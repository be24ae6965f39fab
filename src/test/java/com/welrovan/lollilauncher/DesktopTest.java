/*
 * Drives the running launcher under Robolectric and checks both its views and the rows it keeps in
 * the favorites provider. Rows are written first through addRow or LauncherTest.addItem, then
 * LauncherTest.start() shows them, and the test sends clicks, key presses and touch events. The
 * main looper is idled after each step so that posted work runs. Menu buttons act only after
 * Launcher.clickDelay, so those tests idle that long before they check anything. The drag helpers
 * stand in for a finger: a long click starts the drag, then a move and a lift at one point go
 * through the drag layer.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DesktopTest {

    /**
     * Not installed by setUp; only the resize test installs it with LauncherTest.installApp.
     */
    static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Notes");

    private Context context;

    @Before
    public void setUp() {
        // Gives each test the same starting state that LauncherTest builds.
        new LauncherTest().setUp();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts a desktop row straight into the provider, always on screen 0 with spanY 1; callers
     * pass itemType 4 and an appWidgetId for widgets. The new row's id comes from the last segment
     * of the returned URI, so a null URI would throw here.
     */
    static long addRow(Context context, int itemType, long container, int cellX, int cellY, int spanX, String title, int widgetId) {
        ContentValues values = new ContentValues();
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", 1);
        values.put("title", title);
        values.put("appWidgetId", widgetId);
        Uri uri = context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    /** Long-presses a view, drags its image onto another view and lets go. */
    static void drag(Launcher launcher, View from, View to) {
        float[] p = centreOf(launcher, to);
        drag(launcher, from, p[0], p[1]);
    }

    /**
     * Works from the view's offset in the drag layer plus half its size: a view at (100, 200) that
     * is 80 by 90 gives (140, 245).
     */
    static float[] centreOf(Launcher launcher, View v) {
        int[] xy = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(v, xy);
        return new float[] { xy[0] + v.getWidth() / 2f, xy[1] + v.getHeight() / 2f };
    }

    /**
     * No DOWN event is sent, because the long click begins the drag; idling right after it lets
     * the posted start of the drag run before the MOVE arrives. The MOVE and the UP share one
     * point 50 ms apart, and the final one-second idle lets any timed work after the drop finish
     * before the caller checks anything.
     */
    static void drag(Launcher launcher, View from, float x, float y) {
        from.performLongClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void anIconDroppedOnAFreeCellMovesThere() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        Launcher launcher = LauncherTest.start();
        CellLayout page = Launcher.workspace.getPage(0);
        View mail = page.getChildAt(0, 0);
        View free = new View(context);
        page.addViewToCellLayout(free, new CellLayout.LayoutParams(3, 1, 1, 1));
        launcher.getWindow().getDecorView().requestLayout();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        float[] p = centreOf(launcher, free);
        page.getCellContainer().removeView(free);
        drag(launcher, mail, p[0], p[1]);
        // The same view object sits at the new cell, so the drop moves it rather than making a new
        // one.
        assertSame(mail, page.getChildAt(3, 1));
        assertEquals(View.VISIBLE, mail.getVisibility());
        // With no selection the first row is read, and Mail's is the only row, so it must carry
        // the new cell (3, 1).
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "cellX", "cellY" },
                null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        assertEquals(1, c.getInt(1));
        c.close();
    }

    /**
     * Both minimum sizes are tiny, so the widget takes one cell; the class name doubles as the
     * label shown in the tray.
     */
    static AppWidgetProviderInfo provider(String cls, int minWidth) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.widgets", cls);
        info.minWidth = minWidth;
        info.minHeight = 1;
        info.providerInfo = new android.content.pm.ActivityInfo();
        info.providerInfo.nonLocalizedLabel = cls;
        info.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.providerInfo.applicationInfo.packageName = "com.example.widgets";
        return info;
    }

    @Test
    public void editModeAddsAWidgetAtAFreeAreaAndTheRemoveBarTakesItAway() {
        org.robolectric.shadows.ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        widgets.addInstalledProvider(provider("Clock", 1));
        widgets.addInstalledProvider(provider("Weather", 1));
        // With binding allowed, the first add binds at once, without the system bind screen.
        widgets.setAllowedToBindAppWidgets(true);
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        Launcher launcher = LauncherTest.start();
        // The menu key opens the menu, and the add button opens edit mode only once clickDelay has
        // passed, which is why the looper is idled for exactly that long.
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
        launcher.findViewById(R.id.add_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertEquals(View.VISIBLE, launcher.editModeView.getVisibility());
        assertEquals(View.GONE, launcher.menuBottomView.getVisibility());

        CellLayout tray = (CellLayout) launcher.editModeView.content.getChildAt(0); // the shown page loads at once
        // The tray's first cell holds Clock; the new widget lands at (1, 0), beside Mail at (0,
        // 0).
        tray.getChildAt(0, 0).performClick();
        CellLayout page = Launcher.workspace.getPage(0);
        AppWidgetHostView clock = (AppWidgetHostView) page.getChildAt(1, 0);
        assertEquals("Clock", AppWidgetManager.getInstance(context).getAppWidgetInfo(clock.getAppWidgetId()).provider.getClassName());
        // itemType=4 picks out widget rows only.
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "cellX", "appWidgetId" },
                "itemType=4", null, null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        assertEquals(clock.getAppWidgetId(), c.getInt(1));
        c.close();

        // With binding now denied, the Weather click has to ask through ACTION_APPWIDGET_BIND, so
        // nothing is placed at (2, 0) yet.
        widgets.setAllowedToBindAppWidgets(false);
        tray.getChildAt(1, 0).performClick();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, Shadows.shadowOf(launcher).getNextStartedActivity().getAction());
        assertNull(page.getChildAt(2, 0));

        // Back leaves edit mode first. Dropping the clock at (10, 5) in the drag layer then takes
        // away both its view and its provider row.
        launcher.onBackPressed();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        drag(launcher, clock, 10, 5);
        assertNull(page.getChildAt(1, 0));
        c = context.getContentResolver().query(Favorites.CONTENT_URI, null, "itemType=4", null, null);
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void aWidgetLeftToTheBindScreenEndsEditModeAndShowsOnceAllowed() {
        org.robolectric.shadows.ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        widgets.addInstalledProvider(provider("Clock", 1));
        // One activity controller is kept across both rounds, so home.get() returns the new
        // instance after recreate().
        org.robolectric.android.controller.ActivityController<Launcher> home = org.robolectric.Robolectric.buildActivity(Launcher.class,
                new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME)).setup();
        int id = -1;
        // The first round answers Canceled and the second OK. Each round opens edit mode with a
        // long press and taps Clock; binding is not allowed by default, so the launcher asks for a
        // result from the bind screen.
        for (int result : new int[] { android.app.Activity.RESULT_CANCELED, android.app.Activity.RESULT_OK }) {
            Launcher launcher = home.get();
            Launcher.workspace.getPage(0).performLongClick();
            ((CellLayout) launcher.editModeView.content.getChildAt(0)).getChildAt(0, 0).performClick();
            android.content.Intent bind = Shadows.shadowOf(launcher).getNextStartedActivityForResult().intent;
            id = bind.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            // Binding is allowed for this single call only, and only when the answer is OK,
            // copying what the bind screen does when the user agrees; it is denied again right
            // after.
            widgets.setAllowedToBindAppWidgets(result == android.app.Activity.RESULT_OK); // the user's answer
            AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(id,
                    (ComponentName) bind.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
            widgets.setAllowedToBindAppWidgets(false);
            if (result == android.app.Activity.RESULT_OK) {
                home.recreate(); // the device turns while the bind screen shows
            }
            // A canceled answer carries no data, so the launcher has to know which widget it was
            // waiting for without the id extra.
            Shadows.shadowOf(home.get()).receiveResult(bind, result, result == android.app.Activity.RESULT_OK
                    ? new android.content.Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id) : null); // Back: no data
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // Edit mode must be over after either answer.
            assertEquals(1, home.get().state); // edit mode is over
        }
        // Only the OK round's widget is shown at (0, 0); id holds that round's value because the
        // loop overwrote the canceled one.
        AppWidgetHostView clock = (AppWidgetHostView) Launcher.workspace.getPage(0).getChildAt(0, 0);
        assertEquals(id, clock.getAppWidgetId());
        assertEquals("Clock", AppWidgetManager.getInstance(context).getAppWidgetInfo(clock.getAppWidgetId()).provider.getClassName());
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "appWidgetId" }, "itemType=4", null, null);
        assertTrue(c.moveToFirst());
        assertEquals(id, c.getInt(0));
        c.close();
    }

    @Test
    public void searchShowsItsNoticeOnceThenOpensSearch() {
        Launcher launcher = LauncherTest.start();
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
        launcher.findViewById(R.id.search_button).performClick();
        // Both clicks land inside clickDelay, yet only one dialog is shown and no activity starts
        // before the notice is answered.
        launcher.findViewById(R.id.search_button).performClick(); // a double tap: one notice
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertTrue(launcher.searchNoticeDialog.isShowing());
        assertEquals(1, org.robolectric.shadows.ShadowDialog.getShownDialogs().size());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());

        // Confirming the notice sets searchLaunched; the later openSearch() shows no dialog and
        // leaves searchNoticeDialog null, so the notice shows only once.
        launcher.searchNoticeDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Launcher.searchLaunched);
        launcher.openSearch();
        assertNull(launcher.searchNoticeDialog);
        assertTrue(Launcher.searchLaunched);
    }

    @Test
    public void aWidgetDroppedInPlaceGetsAFrameWhoseRightHandleWidensIt() {
        AppWidgetProviderInfo info = provider("Clock", 1);
        Shadows.shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(5, info);
        // Bound widget 5 is placed at cell (1, 1), one cell wide.
        addRow(context, 4, Favorites.CONTAINER_DESKTOP, 1, 1, 1, null, 5);
        Launcher launcher = LauncherTest.start();
        CellLayout page = Launcher.workspace.getPage(0);
        View widget = page.getChildAt(1, 1);
        float[] p = centreOf(launcher, widget);
        // Dropping the widget on its own centre leaves it where it was and opens a
        // WidgetResizeFrame in the drag layer; the loop keeps the last such child.
        drag(launcher, widget, p[0], p[1]);
        WidgetResizeFrame frame = null;
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof WidgetResizeFrame) {
                frame = (WidgetResizeFrame) launcher.getDragLayer().getChildAt(i);
            }
        }
        // The touch starts 4 px inside the right edge, on the right handle, halfway down the
        // frame.
        float x = frame.getRight() - 4;
        float y = (frame.getTop() + frame.getBottom()) / 2f;
        float cell = page.getCellWidth();
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move of 1.8 cells adds two columns: span 1 at column 1 becomes span 3, covering
        // columns 1 to 3, so (3, 1) now returns the widget.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + cell * 1.8f, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x + cell * 1.8f, y, 0));

        assertSame(widget, page.getChildAt(3, 1));
        assertEquals(3, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
        // The left handle moved 0.9 of a cell adds one column on the left, giving span 4 starting
        // at column 0.
        x = frame.getLeft() + 4;
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_DOWN, x, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, x - cell * 0.9f, y, 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t + 99, MotionEvent.ACTION_UP, x - cell * 0.9f, y, 0));
        // Dropping the 4-wide widget on the page centre finds no other place, so it returns to (0,
        // 1) and the saved row reads spanX 4, cellX 0, cellY 1.
        drag(launcher, widget, page); // 4 wide, it fits nowhere else on the page: it goes back
        assertSame(widget, page.getChildAt(0, 1));
        assertEquals(4, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "spanX", "cellX", "cellY" }, "itemType=4", null, null);
        assertTrue(c.moveToFirst());
        assertEquals("4 0 1", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2));
        c.close();
    }

    @Test
    public void aResizeThatRunsIntoAnIconKeepsAndSavesTheLastSizeThatFit() {
        Shadows.shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(5, provider("Clock", 1));
        // The widget starts at (1, 1) one cell wide, and a Notes icon is added to the same page.
        addRow(context, 4, Favorites.CONTAINER_DESKTOP, 1, 1, 1, null, 5);
        LauncherTest.installApp(NOTES, "Notes");
        LauncherTest.addItem(context, NOTES, Favorites.CONTAINER_DESKTOP, 0, 3, 1);
        Launcher launcher = LauncherTest.start();
        CellLayout page = Launcher.workspace.getPage(0);
        View widget = page.getChildAt(1, 1);
        float[] p = centreOf(launcher, widget);
        drag(launcher, widget, p[0], p[1]);
        DragLayer layer = launcher.getDragLayer();
        WidgetResizeFrame frame = (WidgetResizeFrame) layer.getChildAt(layer.getChildCount() - 1);
        float x = frame.getRight() - 4;
        float cell = page.getCellWidth();
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, p[1], 0));
        // Two moves: 0.9 of a cell gives span 2, and 1.8 would give span 3, but that second size
        // is not taken.
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + cell * 0.9f, p[1], 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + cell * 1.8f, p[1], 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + cell * 1.8f, p[1], 0));

        // The last size that fit, span 2, is kept on the view, saved in the row, and read back by
        // a fresh start.
        assertEquals(2, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "spanX" }, "itemType=4", null, null);
        assertTrue(c.moveToFirst());
        assertEquals(2, c.getInt(0));
        c.close();
        LauncherTest.start();
        assertEquals(2, ((CellLayout.LayoutParams) Launcher.workspace.getPage(0).getChildAt(1, 1).getLayoutParams()).cellHSpan);
    }

    @Test
    public void aDragFromOutsideTheResizeFrameClosesItAndLeavesTheWidget() {
        Shadows.shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(5, provider("Clock", 1));
        addRow(context, 4, Favorites.CONTAINER_DESKTOP, 2, 1, 1, null, 5);
        Launcher launcher = LauncherTest.start();
        View widget = Launcher.workspace.getPage(0).getChildAt(2, 1);
        float[] p = centreOf(launcher, widget);
        drag(launcher, widget, p[0], p[1]);
        DragLayer layer = launcher.getDragLayer();
        WidgetResizeFrame frame = (WidgetResizeFrame) layer.getChildAt(layer.getChildCount() - 1);
        // The touch begins 10 px left of the frame, outside it, and drags 1.8 cells further left.
        float x = frame.getLeft() - 10;
        float cell = Launcher.workspace.getPage(0).getCellWidth();
        long t = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, p[1], 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - cell * 1.8f, p[1], 0));
        layer.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - cell * 1.8f, p[1], 0));

        // The frame is taken off the drag layer and the widget keeps span 1, so a touch outside
        // the frame never resizes.
        assertNull(frame.getParent());
        assertEquals(1, ((CellLayout.LayoutParams) widget.getLayoutParams()).cellHSpan);
    }

    @Test
    public void menuButtonsRunTheirActionsAfterTheClickDelay() {
        Launcher launcher = LauncherTest.start();
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.menuShowing);
        // A double tap inside clickDelay: nothing starts before the delay, and only one settings
        // activity starts after it.
        launcher.findViewById(R.id.settings_button).performClick();
        launcher.findViewById(R.id.settings_button).performClick();
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertEquals(LauncherSetting.class.getName(),
                Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity()); // opened once for a double tap
        launcher.findViewById(R.id.wallpaper_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        // The wallpaper button starts a chooser whose wrapped intent is ACTION_SET_WALLPAPER.
        android.content.Intent chooser = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SET_WALLPAPER,
                ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getAction());
        launcher.findViewById(R.id.menu_close_button).performClick();
        assertEquals(View.GONE, launcher.menuTopView.getVisibility());
    }

    @Test
    public void afterTheFirstDrawANewDayResetsTheDailyCounters() {
        // Day d % 365 + 1 is never today: day 40 gives 41, 365 gives 1, and 366 gives 2. So the
        // stored day is always stale and the next check has to reset.
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.setLastStatsDay(context,
                java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR) % 365 + 1);
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.setDailyOpenCount(context, 9);
        org.robolectric.android.controller.ActivityController<Launcher> controller = org.robolectric.Robolectric
                .buildActivity(Launcher.class).setup();
        Launcher launcher = controller.get();
        // The counters are checked only after the first draw. The count is still 9 at 400 ms and 0
        // by 600 ms, so the reset runs between those two times after the draw.
        launcher.getWindow().getDecorView().getViewTreeObserver().dispatchOnDraw();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(9, com.welrovan.lollilauncher.setting.data.SettingsPrefs.getDailyOpenCount(context));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, com.welrovan.lollilauncher.setting.data.SettingsPrefs.getDailyOpenCount(context));
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR),
                com.welrovan.lollilauncher.setting.data.SettingsPrefs.getLastStatsDay(context));
        // The runnable is still posted after running, so the check repeats; destroying the
        // launcher has to remove it.
        assertTrue(launcher.statsHandler.hasCallbacks(launcher.statsRunnable));
        controller.pause().stop().destroy(); // a destroyed launcher's rounds stop (a new one starts its own)
        assertTrue(!launcher.statsHandler.hasCallbacks(launcher.statsRunnable));
    }

    @Test
    public void theMenuClockShowsTheTimeAndTicksEachMinute() {
        // The 24-hour setting makes the expected text the "kk:mm" form of the current time.
        android.provider.Settings.System.putString(context.getContentResolver(), android.provider.Settings.System.TIME_12_24, "24");
        Launcher launcher = LauncherTest.start();
        DigitalClock clock = (DigitalClock) launcher.findViewById(R.id.menu_clock);
        assertEquals(android.text.format.DateFormat.format("kk:mm", System.currentTimeMillis()).toString(), clock.getText().toString());
        // Idling three minutes moves the shadow clock on, so the text has to follow the new time
        // rather than keep the first minute.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(android.text.format.DateFormat.format("kk:mm", System.currentTimeMillis()).toString(), clock.getText().toString());
    }

    @Test
    public void aNewInstallShowsItsNoticeUntilClosed() {
        Launcher launcher = LauncherTest.start();
        // Drains any service starts made while the launcher started, so the next one read is
        // caused by the broadcasts below.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        // A replacing update must not bring a notice; only the fresh install of notes does, and
        // exactly one service start follows.
        android.content.Intent update = new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.mail")).putExtra(android.content.Intent.EXTRA_REPLACING, true);
        context.sendBroadcast(update);
        android.content.Intent added = new android.content.Intent(android.content.Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.example.notes"));
        context.sendBroadcast(added);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.content.Intent start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.example.notes", start.getStringExtra(NewInstallNotifyService.EXTRA_PACKAGE));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Starting the service adds its notice to the window manager; the newest view is taken as
        // the notice.
        org.robolectric.Robolectric.buildService(NewInstallNotifyService.class, start).create().startCommand(0, 1);
        android.view.WindowManager wm = (android.view.WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        java.util.List<View> shown = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        View notice = shown.get(shown.size() - 1);
        assertTrue(((android.widget.TextView) notice.findViewById(R.id.new_app_notify_title)).getText().toString().endsWith("is installed"));
        // Tapping the notice's top area stops the service and takes the view off the window
        // manager.
        notice.findViewById(R.id.new_app_notify_top).performClick();
        assertEquals(NewInstallNotifyService.class.getName(),
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertTrue(!((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews().contains(notice));
    }

    @Test
    public void longPressOnAPageOpensEditModeWhichAddsALauncherWidgetThatShowsAgainAtStart() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 1, 0);
        Launcher launcher = LauncherTest.start();
        // A long press on the page must be handled, and it opens edit mode; the second tab lists
        // the launcher's own widgets.
        assertTrue(Launcher.workspace.getPage(0).performLongClick());
        launcher.editModeView.getTabWidget().getChildTabViewAt(1).performClick();
        CellLayout tray = (CellLayout) launcher.editModeView.content.getChildAt(0);
        assertEquals("Search bar", ((android.widget.TextView) tray.getChildAt(0, 1)).getText().toString());
        tray.getChildAt(0, 1).performClick();
        // The same search bar answers at (3, 1) and (0, 1), so it spans the row from column 0 to
        // column 3.
        View bar = Launcher.workspace.getPage(0).getChildAt(3, 1);
        assertTrue(bar instanceof com.welrovan.kkwidget.SearchBarWidget);
        assertSame(bar, Launcher.workspace.getPage(0).getChildAt(0, 1));

        // After a fresh start the bar is found again, at (2, 1), inside the same span.
        LauncherTest.start();
        assertTrue(Launcher.workspace.getPage(0).getChildAt(2, 1) instanceof com.welrovan.kkwidget.SearchBarWidget);
    }

    @Test
    public void menuItemsRunTheirActionsAndCloseTheMenu() {
        Launcher launcher = LauncherTest.start();
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // After clickDelay this item opens the app list settings and closes the menu.
        launcher.findViewById(R.id.menu_app_layout5).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertEquals("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS", Shadows.shadowOf(launcher).getNextStartedActivity().getAction());
        assertTrue(!launcher.menuShowing);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Once the menu is gone, the workspace must sit at the top of the drag layer again.
        int[] xy = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(Launcher.workspace, xy);
        assertEquals(0, xy[1]); // the pages move back up with the menu gone

        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, null);
        // This item opens edit mode and hides the menu's top view.
        launcher.findViewById(R.id.menu_app_layout1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertEquals(View.VISIBLE, launcher.editModeView.getVisibility());
        assertEquals(View.GONE, launcher.menuTopView.getVisibility());
    }
}
