/*
 * Robolectric tests that add the launcher's own widgets from edit mode's widget tray and check
 * what is placed, stored and started. choose opens the tray, taps a widget by type and returns any
 * setup activity that the tap starts. Tests then drive that activity, feed its result back, and
 * read the stored itemType 5 rows through rows. Free-style helpers open that widget's settings,
 * choose apps through ChoseAppsActivity and tap the slots of the placed ring. setUp adds Mail to
 * the desktop and starts the launcher, and tests start it again with LauncherTest.start to show
 * that placements survive.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PointF;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrovan.kkwidget.AppCustomWidget;
import com.welrovan.kkwidget.PicksTest;
import com.welrovan.kkwidget.PicksWidget;
import com.welrovan.kkwidget.clock.ClockSettingActivity;
import com.welrovan.kkwidget.clock.ClockWidgetView;
import com.welrovan.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import com.welrovan.kkwidget.freestyle.FreeStyleSettingActivity;
import com.welrovan.kkwidget.freestyle.FreeStyleWidgetView;
import com.welrovan.kkwidget.freestyle.util.FreeStyleConfig;
import com.welrovan.kkwidget.freestyle.util.FreeStyleTest;
import com.welrovan.kkwidget.freestyle.util.ShapeView;
import com.welrovan.kkwidget.toolbox.ToolBoxWidgetView;
import com.welrovan.kkwidget.toolbox.battery.BatterySaverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Every test here runs with the wallpaper shadow from FreeStyleTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeStyleTest.PlainWallpaper.class)
public class WidgetAddTest {

    private Application app;
    private Launcher launcher;
    /**
     * select and settingIntent are set by openFreeStyleSetting, and tests use them to return the
     * settings screen's result to the style picker.
     */
    private FreeStyleSelectStyleActivity select;
    private Intent settingIntent;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LauncherTest.addItem(app, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        launcher = LauncherTest.start();
    }

    /** Edit mode's launcher-widget tab, a tap on the widget of the type; the setup screen it starts. */
    private Intent choose(int widgetType) {
        launcher.openEditMode();
        launcher.editModeView.getTabWidget().getChildTabViewAt(1).performClick();
        CellLayout tray = (CellLayout) launcher.editModeView.content.getChildAt(0);
        // The tray is read as two columns, so a type lands at column type % 2 and row type / 2;
        // type 7, for example, is tapped at cell 1,3. The method returns null when the tap starts
        // no activity.
        tray.getChildAt(widgetType % 2, widgetType / 2).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The launcher widget rows: _id, widget type, cellX, cellY. */
    private String rows() {
        // Each row is written as _id:appWidgetId@cellX,cellY and rows are separated by spaces;
        // with no rows the result is the empty string.
        Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, null, "itemType=5", null, null);
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            rows.append(c.getLong(c.getColumnIndex("_id"))).append(':').append(c.getInt(c.getColumnIndex("appWidgetId")))
                    .append('@').append(c.getInt(c.getColumnIndex("cellX"))).append(',')
                    .append(c.getInt(c.getColumnIndex("cellY"))).append(' ');
        }
        c.close();
        return rows.toString().trim();
    }

    private void broadcast(int widgetId) {
        // The broadcast carries the widget id and the create flag. Idling the looper lets the
        // receiver act before the caller reads rows.
        app.sendBroadcast(new Intent("com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra(FreeStyleConfig.EXTRA_CREATE_WIDGET, true));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aClockChosenInTheTrayIsPlacedOnceItsThemeIsPicked() throws InterruptedException {
        ClockSettingActivity picker = Robolectric.buildActivity(ClockSettingActivity.class,
                choose(Launcher.WIDGET_TYPE_CLOCK)).setup().get();
        assertEquals("", rows());
        picker.onWindowFocusChanged(true);
        GridView grid = (GridView) picker.findViewById(R.id.kk_clock_grid_view);
        // Polls up to 1000 times at 10 ms, about ten seconds, until loading gives the clock grid
        // an adapter.
        for (int i = 0; i < 1000 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        grid.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        // The pick is followed by a loss of window focus before placement is checked. The row
        // 2:5@1,0 then exists, and a restarted launcher finds the clock at 1,0.
        picker.onWindowFocusChanged(false);
        ShadowLooper.idleMainLooper();

        assertTrue(Launcher.workspace.getPage(0).getChildAt(2, 1) instanceof ClockWidgetView);
        assertEquals("2:5@1,0", rows());
        LauncherTest.start();
        assertTrue(Launcher.workspace.getPage(0).getChildAt(1, 0) instanceof ClockWidgetView);
    }

    /** The free-style widget chosen in the tray, its ring style picked: the settings screen it opens. */
    private FreeStyleSettingActivity openFreeStyleSetting() {
        select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, choose(Launcher.WIDGET_TYPE_FREE_STYLE))
                .setup().get();
        // Tapping the ring style starts the settings screen for result. Its intent is kept in
        // settingIntent so that the result can later be returned to select.
        select.findViewById(R.id.ring_style).performClick();
        settingIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(FreeStyleSettingActivity.class, settingIntent).setup().get();
    }

    @Test
    public void aFreeStyleWidgetChosenInTheTrayIsPlacedWithItsSettings() {
        FreeStyleSettingActivity setting = openFreeStyleSetting();
        setting.findViewById(R.id.ok).performClick();
        // OK on the settings screen, then RESULT_OK to the style picker, places the widget with
        // row 2:7@1,0 and stores style type 101 for id 2.
        shadowOf(select).receiveResult(settingIntent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();

        assertEquals("2:7@1,0", rows());
        assertEquals(101, FreeStyleConfig.getStyleType(app, 2));
        LauncherTest.start();
        FreeStyleWidgetView widget = (FreeStyleWidgetView) Launcher.workspace.getPage(0).getChildAt(3, 2);
        assertEquals(2, (int) ReflectionHelpers.getField(widget, "widgetId"));
    }

    /** A tap on the preview opens the app chooser; its rows tapped there toggle, then OK. */
    private void chooseApps(FreeStyleSettingActivity setting, int... rows) {
        setting.findViewById(R.id.shape).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivityForResult().intent;
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        for (int row : rows) {
            // Each listed row's view is passed to ItemClick, which toggles that app. Done then
            // returns the chooser's result intent to the settings screen, and only after that is
            // the settings screen's OK pressed.
            chooser.ItemClick(list.getAdapter().getView(row, null, list));
        }
        chooser.findViewById(R.id.done).performClick();
        shadowOf(setting).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        ShadowLooper.idleMainLooper();
        setting.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on a slot of the placed free-style widget: what it starts. */
    private Intent tapSlot(int slot) {
        ShapeView shape = (ShapeView) Launcher.workspace.getPage(0).getChildAt(1, 0).findViewById(R.id.shape);
        // A down and an up 10 ms apart at the slot's centre form a tap.
        PointF at = shape.getSlotCentre(slot);
        long t = SystemClock.uptimeMillis();
        shape.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        shape.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, at.x, at.y, 0));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The classes the four slots of the placed ring start. */
    private String slots() {
        StringBuilder started = new StringBuilder();
        // Taps slots 0 to 3 and returns the started class names in slot order, separated by
        // spaces.
        for (int i = 0; i < 4; i++) {
            started.append(tapSlot(i).getComponent().getClassName()).append(' ');
        }
        return started.toString().trim();
    }

    @Test
    public void aFreeStyleWidgetShowsAndStartsTheAppsChosenInItsSettings() {
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Notes");
        LauncherTest.installApp(LauncherTest.MAIL, "Mail");
        LauncherTest.installApp(LauncherTest.MAPS, "Maps");
        LauncherTest.installApp(notes, "Notes");
        launcher = LauncherTest.start();
        // Column size is set to 0 on the opened settings before the apps are chosen, and the later
        // reopened settings must show the same 0.
        FreeStyleSettingActivity setting = openFreeStyleSetting();
        ((SeekBar) setting.findViewById(R.id.column_size)).setProgress(0);
        chooseApps(setting, 0, 1, 2);
        shadowOf(select).receiveResult(settingIntent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        String settings = FreeStyleSettingActivity.class.getName();
        // The three chosen apps fill slots 0 to 2, and the empty fourth slot starts the settings
        // screen.
        assertEquals("com.example.mail.Inbox com.example.maps.Map com.example.notes.Notes " + settings, slots());

        // The empty slot reopens the settings at the stored levels; Maps is unticked.
        FreeStyleSettingActivity edit = Robolectric.buildActivity(FreeStyleSettingActivity.class, tapSlot(3))
                .setup().get();
        assertEquals(0, ((SeekBar) edit.findViewById(R.id.column_size)).getProgress());
        // Row 1 toggles Maps, so Notes moves up to slot 1 and both free slots start the settings.
        // A restart keeps that order.
        chooseApps(edit, 1);
        assertEquals("com.example.mail.Inbox com.example.notes.Notes " + settings + " " + settings, slots());
        LauncherTest.start();
        assertEquals("com.example.mail.Inbox com.example.notes.Notes " + settings + " " + settings, slots());
    }

    @Test
    public void aCreateBroadcastForAnotherIdOrASecondOnePlacesNothing() {
        int id = choose(Launcher.WIDGET_TYPE_FREE_STYLE).getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // A broadcast for a different id places nothing. The matching id is then sent twice, yet
        // it yields one row and two children on page 0, Mail and the widget, and leaves no pending
        // add.
        broadcast(id + 1);
        assertEquals("", rows());
        broadcast(id);
        broadcast(id);
        assertEquals(id + ":7@1,0", rows());
        assertEquals(2, Launcher.workspace.getPage(0).getCellContainer().getChildCount());
        assertNull(launcher.editModeView.content.pendingAddItem);
    }

    @Test
    public void thePicksPreviewAndToolboxWidgetsChosenInTheTrayShowTheirContentAndAreBackAfterARestart()
            throws Exception {
        PicksTest.writePicks();
        // A sticky battery broadcast at level 15 of scale 100 gives the 15% that the toolbox
        // widget shows.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Types 8 to 10 start no setup screen. Each is placed at once in column 0, rows 1 to 3,
        // with ids 2 to 4.
        for (int type = 8; type <= 10; type++) {
            assertNull(choose(type));
        }
        assertEquals("2:8@0,1 3:9@0,2 4:10@0,3", rows());
        CellLayout page = Launcher.workspace.getPage(0);
        ImageView pick = (ImageView) page.getChildAt(0, 1).findViewById(R.id.img_4);
        // Waits up to ten seconds for the picks widget to load an image into img_4.
        for (int i = 0; i < 1000 && pick.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(pick.getDrawable() != null);
        pick.performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("id=com.example."));
        assertEquals(R.drawable.widget_preview_super, shadowOf(((ImageView) page.getChildAt(0, 2)
                .findViewById(R.id.app_custom_img)).getDrawable()).getCreatedFromResId());
        page.getChildAt(0, 2).findViewById(R.id.app_custom).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("id=com.liveapps.wallpapers"));
        View toolbox = page.getChildAt(0, 3);
        assertEquals("15%", ((TextView) toolbox.findViewById(R.id.battery_percent_text)).getText().toString());
        toolbox.findViewById(R.id.battery_view).performClick();
        // The battery view acts only after Launcher.clickDelay, so the looper is advanced by that
        // much before the battery saver start is read.
        ShadowLooper.idleMainLooper(Launcher.clickDelay, TimeUnit.MILLISECONDS);
        assertEquals(BatterySaverActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LauncherTest.start();
        page = Launcher.workspace.getPage(0);
        assertTrue(page.getChildAt(0, 1) instanceof PicksWidget);
        assertTrue(page.getChildAt(0, 2) instanceof AppCustomWidget);
        assertTrue(page.getChildAt(0, 3) instanceof ToolBoxWidgetView);
    }

    @Test
    public void aTappedAppPreviewGivesItsPlaceToItsAppsWidget() {
        ReflectionHelpers.setStaticField(IconManager.class, "instance", null); // a new process
        launcher = LauncherTest.start();
        assertNull(choose(9));
        assertEquals("2:9@0,1", rows());
        // The preview is already placed when the app is installed with a 4x1 widget provider and
        // binding allowed. A package-added broadcast then reaches the launcher.
        LauncherTest.installApp(new ComponentName("com.liveapps.wallpapers", "com.liveapps.wallpapers.Main"), "Wallpapers");
        AppWidgetProviderInfo info = DesktopTest.provider("AppWidget_4X1", 4);
        info.provider = new ComponentName("com.liveapps.wallpapers", "com.liveapps.wallpapers.receiver.AppWidget_4X1");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(info);
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.liveapps.wallpapers")));
        ShadowLooper.idleMainLooper();
        // Tapping the preview now replaces it: its itemType 5 row is gone, and an itemType 4 row
        // for the bound widget takes cell 0,1 with span 4. The widget is still there after a
        // restart.
        Launcher.workspace.getPage(0).getChildAt(0, 1).findViewById(R.id.app_custom).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("", rows());
        AppWidgetHostView widget = (AppWidgetHostView) Launcher.workspace.getPage(0).getChildAt(0, 1);
        Cursor c = app.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "cellX", "cellY", "spanX" },
                "itemType=4 AND appWidgetId=" + widget.getAppWidgetId(), null, null);
        assertTrue(c.moveToFirst());
        assertEquals("0,1,4", c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2));
        c.close();
        LauncherTest.start();
        widget = (AppWidgetHostView) Launcher.workspace.getPage(0).getChildAt(0, 1);
        assertEquals(info.provider, widget.getAppWidgetInfo().provider);
    }
}
