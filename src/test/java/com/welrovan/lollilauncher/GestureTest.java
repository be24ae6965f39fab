/*
 * Tests for binding gestures and running them. Bindings are made either through the gesture
 * settings screen and AppChooserActivity, or by writing SettingsPrefs values directly. Gestures
 * are then run on the workspace with hand-built MotionEvent streams from fling and twoFingerSwipe.
 * openChooser and tap drive the chooser, and chooseOwnSwipe binds a swipe to one desktop item
 * through the drop dialog. Results are read from the shadow activity's started intents, the
 * launcher's state and views, and the static Workspace.hasSwipeGesture flag.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.preference.Preference;
import android.widget.ListView;

import com.welrovan.lollilauncher.gesture.AppChooserActivity;
import com.welrovan.lollilauncher.setting.pref.GestureAndButtonsPrefActivity;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.util.StatusBarUtils;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Binding gestures to actions in the chooser, and running them on the desktop. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /** Taps the gesture's row in the gesture settings screen. */
    static AppChooserActivity openChooser(GestureAndButtonsPrefActivity settings, String key) {
        // This calls the preference's own click listener directly rather than clicking a view. The
        // listener must start AppChooserActivity, which is then built from that intent.
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(AppChooserActivity.class, started).setup().get();
    }

    static void tap(AppChooserActivity chooser, int listId, int position) {
        ListView list = (ListView) chooser.findViewById(listId);
        // Passing the adapter's own item id makes the listener receive the same id a real tap
        // would.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    @Test
    public void chooserSavesAnActionOrAnAppForTheGesture() {
        new LauncherTest().setUp();
        // Loading all apps fills the chooser's app list (Inbox, Map) before it is built.
        IconManager.getInstance().getModel().loadAllApps();
        GestureAndButtonsPrefActivity settings = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();

        AppChooserActivity up = openChooser(settings, "pref_guesture_swipe_up");
        tap(up, R.id.kk_shortcuts_list, 2); // row 0 is "None", then cover widget, then the app drawer
        // The drawer row is stored as action 4, the same value DrawerTest writes to open the
        // drawer by swipe.
        assertEquals(4, SettingsPrefs.getSwipeUpAction(settings));
        assertTrue(Workspace.hasSwipeGesture);
        // Choosing a row also finishes the chooser.
        assertTrue(up.isFinishing());

        AppChooserActivity down = openChooser(settings, "pref_guesture_swipe_down");
        tap(down, R.id.apps_list, 1); // apps by name: Inbox, Map
        // An app is stored as action 6, plus a string holding package, class and label, each
        // followed by ';'.
        assertEquals(6, SettingsPrefs.getSwipeDownAction(settings));
        assertEquals("com.example.maps;com.example.maps.Map;Map;",
                SettingsPrefs.getPrefString(settings, "pref_guesture_swipe_down_string"));

        // Row 0 stores 0 ("None"). Workspace.hasSwipeGesture stays true until neither swipe has an
        // action.
        tap(openChooser(settings, "pref_guesture_swipe_up"), R.id.kk_shortcuts_list, 0);
        assertEquals(0, SettingsPrefs.getSwipeUpAction(settings));
        assertTrue(Workspace.hasSwipeGesture); // swipe down still has an action
        tap(openChooser(settings, "pref_guesture_swipe_down"), R.id.kk_shortcuts_list, 0);
        assertFalse(Workspace.hasSwipeGesture);
    }

    static void fling(View view, float fromY, float toY) {
        // The three-argument form flings straight down or up at x = 200.
        fling(view, 200, fromY, toY);
    }

    static void fling(View view, float x, float fromY, float toY) {
        // The fling is a down, a move to the midpoint and an up, 10 ms apart, all sharing the down
        // time t.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, toY, 0));
    }

    /** Drops the item in its own place, picks the swipe (0 up, 1 down) and taps a row of the chooser for it. */
    static void chooseOwnSwipe(Launcher launcher, View item, int swipe, int listId, int row) {
        // Dropping an item on its own centre brings up a dialog. Clicking entry 0 or 1 there
        // starts the chooser for that item's swipe.
        float[] p = DesktopTest.centreOf(launcher, item);
        DesktopTest.drag(launcher, item, p[0], p[1]);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(swipe);
        tap(Robolectric.buildActivity(AppChooserActivity.class, Shadows.shadowOf(launcher).getNextStartedActivity())
                .setup().get(), listId, row);
    }

    @Test
    public void anItemsOwnSwipesRunTheirActionsAfterARestart() {
        new LauncherTest().setUp();
        LauncherTest.addItem(RuntimeEnvironment.getApplication(), LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 1, 1);
        LauncherTest.addItem(RuntimeEnvironment.getApplication(), LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 0, 2, 2);
        Launcher launcher = LauncherTest.start();
        chooseOwnSwipe(launcher, Launcher.workspace.getPage(0).getChildAt(1, 1), 0, R.id.kk_shortcuts_list, 2); // app drawer
        chooseOwnSwipe(launcher, Launcher.workspace.getPage(0).getChildAt(2, 2), 1, R.id.apps_list, 0); // Inbox

        // A second start reads the per-item swipes back from storage.
        launcher = LauncherTest.start();
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        float[] mail = DesktopTest.centreOf(launcher, Launcher.workspace.getPage(0).getChildAt(1, 1));
        float[] maps = DesktopTest.centreOf(launcher, Launcher.workspace.getPage(0).getChildAt(2, 2));
        fling(Launcher.workspace, mail[0], mail[1], mail[1] + 300); // no swipe down of its own
        fling(Launcher.workspace, maps[0], maps[1], maps[1] + 300);
        // Only one activity starts, and it is Inbox, the app bound to Maps' own swipe down; the
        // following null shows Mail's fling started nothing. The drawer stays closed until Mail's
        // own swipe up.
        assertEquals(LauncherTest.MAIL, shadow.getNextStartedActivity().getComponent());
        assertNull(shadow.getNextStartedActivity());
        assertFalse(launcher.isAllAppsVisible());
        fling(Launcher.workspace, mail[0], mail[1], mail[1] - 300);
        assertTrue(launcher.isAllAppsVisible());
    }

    @Test
    public void desktopGesturesRunTheirActions() {
        new LauncherTest().setUp();
        Context context = RuntimeEnvironment.getApplication();
        // The desktop swipe up gets action "3", which the asserts show opens LauncherSetting.
        // Swipe down gets action "6" with the Map app string.
        SettingsPrefs.putString(context, "pref_guesture_swipe_up", "3");
        SettingsPrefs.putString(context, "pref_guesture_swipe_down", "6");
        SettingsPrefs.putString(context, "pref_guesture_swipe_down_string", "com.example.maps;com.example.maps.Map;Map;");
        Launcher launcher = LauncherTest.start();
        ShadowActivity shadow = Shadows.shadowOf(launcher);

        // Going from y 600 to 200 is an upward fling; from 200 to 600 is downward.
        fling(Launcher.workspace, 600, 200);
        assertEquals(LauncherSetting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        fling(Launcher.workspace, 200, 600);
        assertEquals(LauncherTest.MAPS, shadow.getNextStartedActivity().getComponent());

        SettingsPrefs.putString(context, "pref_guesture_swipe_down_string", "com.example.maps");
        fling(Launcher.workspace, 200, 600); // an app value without its class starts nothing
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void aNewInstallSwipesUpToWhatTheStyleShownAsChosenSets() {
        Launcher launcher = LauncherTest.start();
        fling(Launcher.workspace, 600, 200);
        assertEquals(3, launcher.state); // Style 1: swipe up opens edit mode
        GestureAndButtonsPrefActivity gestures = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        // The settings screen must show the same style default as the summary of the swipe-up row.
        assertEquals(launcher.getString(R.string.shortcut_edit_mode), gestures.findPreference("pref_guesture_swipe_up").getSummary());
    }

    @Test
    public void aSwipeStylePickedInSettingsActsOnTheNextSwipeWithNoRestart() {
        SettingsPrefs.putString(RuntimeEnvironment.getApplication(), "pref_guesture_swipe_up", "0"); // no swipe action
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Launcher launcher = home.get();
        // Releasing the menu key opens the launcher menu. Its settings button starts
        // LauncherSetting only after clickDelay has passed.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        launcher.findViewById(R.id.settings_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        LauncherSetting setting = LauncherSettingTest.next(launcher, LauncherSetting.class);
        home.pause().stop();
        LauncherSettingTest.choose(setting, "pref_guesture_swipe_style", "3"); // Style 4
        home.restart().resume();
        launcher.findViewById(R.id.menu_close_button).performClick(); // the menu Settings was opened from
        assertEquals(View.GONE, launcher.menuTopView.getVisibility());

        // With no restart, the next upward fling must already show the menu.
        fling(Launcher.workspace, 600, 200);
        assertEquals(View.VISIBLE, launcher.menuTopView.getVisibility());
    }

    @Test
    public void doubleTapOnALockedDesktopShowsThePadlockWhichLocksIt() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs.setDesktopLocked(context, true);
        Launcher launcher = LauncherTest.start();
        long t = SystemClock.uptimeMillis();
        // Two taps land on the same spot 100 ms apart, each held for 30 ms.
        for (int i = 0; i < 2; i++) {
            Launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i, MotionEvent.ACTION_DOWN, 200, 300, 0));
            Launcher.workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * i + 30, MotionEvent.ACTION_UP, 200, 300, 0));
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The lock flag is cleared first, so the asserts show that the padlock's long press set it
        // again and closed the dialog.
        SettingsPrefs.setDesktopLocked(context, false);
        dialog.findViewById(R.id.padlock).performLongClick();
        assertTrue(SettingsPrefs.isDesktopLocked(context));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void statusBarActionsReachTheSystem() {
        Launcher launcher = LauncherTest.start();
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // Action 2 opens the system Settings activity.
        StatusBarUtils.performGestureAction(9, launcher, 2, null, null, null);
        assertEquals(new ComponentName("com.android.settings", "com.android.settings.Settings"),
                shadow.getNextStartedActivity().getComponent());

        // Action 10 toggles the status bar: the first call stores it as hidden and sets
        // FLAG_FULLSCREEN, and the second call clears the flag.
        StatusBarUtils.performGestureAction(9, launcher, 10, null, null, null);
        assertTrue(SettingsPrefs.isStatusBarHidden(launcher));
        assertTrue((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        StatusBarUtils.performGestureAction(9, launcher, 10, null, null, null);
        assertFalse((launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // Action 11 finds no search activity here, so only the not-found toast appears.
        StatusBarUtils.performGestureAction(9, launcher, 11, null, null, null); // no search app here
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());

        // With a global search app, "Voice search" (12) asks it for voice search.
        Object search = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { android.app.ISearchManager.class },
                (proxy, method, args) -> new ComponentName("com.example.search", "com.example.search.Search"));
        org.robolectric.util.ReflectionHelpers.setField(launcher.getSystemService(Context.SEARCH_SERVICE), "mService", search);
        StatusBarUtils.performGestureAction(9, launcher, 12, null, null, null);
        Intent voice = shadow.getNextStartedActivity();
        assertEquals(android.speech.RecognizerIntent.ACTION_WEB_SEARCH, voice.getAction());
        assertEquals("com.example.search", voice.getPackage());
    }

    @Test
    public void holdingTheMenuKeyRunsItsActionInsteadOfOpeningTheMenu() {
        Launcher launcher = LauncherTest.start();
        android.view.KeyEvent down = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MENU);
        // With no long-press action set, onKeyLongPress returns false so the menu can open on
        // release.
        assertFalse(launcher.onKeyLongPress(android.view.KeyEvent.KEYCODE_MENU, down)); // no action set: the menu opens on release
        SettingsPrefs.putString(launcher, "pref_guesture_long_press_menu_button", "3");
        // Once action "3" is set, the long press is handled and starts LauncherSetting.
        assertTrue(launcher.onKeyLongPress(android.view.KeyEvent.KEYCODE_MENU, down));
        assertEquals(LauncherSetting.class.getName(), Shadows.shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // The key up carries FLAG_CANCELED_LONG_PRESS, and the menu must stay closed.
        launcher.onKeyUp(android.view.KeyEvent.KEYCODE_MENU, android.view.KeyEvent.changeFlags(
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU),
                android.view.KeyEvent.FLAG_CANCELED_LONG_PRESS));
        assertEquals(View.GONE, launcher.menuTopView.getVisibility());
    }

    @Test
    public void editModeAndMenuActionsOpenWhatTheirChooserLabelsSay() {
        Launcher launcher = LauncherTest.start();
        // Action 8 puts the launcher in state 3, the edit-mode state. Action 13 shows the menu and
        // leaves state 1.
        StatusBarUtils.performGestureAction(9, launcher, 8, null, null, null);
        assertEquals(3, launcher.state);
        launcher.exitEditMode();
        StatusBarUtils.performGestureAction(9, launcher, 13, null, null, null);
        assertEquals(View.VISIBLE, launcher.menuTopView.getVisibility());
        assertEquals(1, launcher.state);
    }

    /** Two fingers at x 150 and 300 moving from y0 to y1 and by dx sideways, and lifted one after the other. */
    static void twoFingerSwipe(View view, float dx, float y0, float y1) {
        // Pointer ids are 0 and 1, so pointer index 1 in the POINTER_DOWN and POINTER_UP actions
        // is the second finger.
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        // steps gives how far along the path each event is. With y0 500 and y1 200, the moves sit
        // at y 350 and then 200.
        float[] steps = { 0, 0, 0.5f, 1, 1, 1 };
        int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_UP };
        for (int step = 0; step < actions.length; step++) {
            // The first event (DOWN) and the last (UP) carry one pointer; the four in between
            // carry both.
            int count = step == 0 || step == 5 ? 1 : 2;
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
            for (int i = 0; i < count; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                // Finger i starts at x 150 + 150·i, so 150 and 300, and both move sideways by dx
                // times the step.
                coords[i].x = 150 + 150 * i + dx * steps[step];
                coords[i].y = y0 + (y1 - y0) * steps[step];
                coords[i].pressure = 1;
            }
            // Events are 50 ms apart and all share the down time t.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * step, actions[step], count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void twoFingersUpRunTheirActionAndDownRunsNoneWhenUnbound() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs.putString(context, "pref_guesture_two_fingers_up", "3");
        Launcher launcher = LauncherTest.start();
        ShadowActivity shadow = Shadows.shadowOf(launcher);
        // A two-finger touch with no movement must start nothing.
        twoFingerSwipe(Launcher.workspace, 0, 500, 500);
        assertNull(shadow.getNextStartedActivity()); // fingers that do not move run nothing
        twoFingerSwipe(Launcher.workspace, 0, 500, 200);
        assertEquals(LauncherSetting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Two fingers moving down have no binding, so again nothing starts.
        twoFingerSwipe(Launcher.workspace, 0, 200, 500);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void twoFingersMovedSidewaysLeaveThePageWhereItIs() {
        // Items on pages 1 and 2 make those pages exist, so page 1 can be current.
        LauncherTest.addItem(RuntimeEnvironment.getApplication(), LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        LauncherTest.addItem(RuntimeEnvironment.getApplication(), LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 2, 0, 0);
        LauncherTest.start();
        Workspace workspace = Launcher.workspace;
        workspace.setCurrentPageIndex(1);
        // A sideways move of 60% of the width must not change the page. scrollX stays at one page
        // width, which is page 1's offset.
        twoFingerSwipe(workspace, workspace.getWidth() * 0.6f, 300, 300);
        assertEquals(1, workspace.getCurrentPageIndex());
        assertEquals(workspace.getWidth(), workspace.getScrollX());
    }

    @Test
    public void aKeyPackageNotSignedAsTheLauncherLeavesTheProGesturesLocked() {
        // The key package is installed without signatures. The pinch-in row must still use the pro
        // layout, and the key check must report the package as not installed.
        PackageInfo key = new PackageInfo();
        key.packageName = "com.welrovan.lollilauncher.prokey";
        key.applicationInfo = new ApplicationInfo();
        key.applicationInfo.packageName = key.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(key);
        GestureAndButtonsPrefActivity settings = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();
        assertEquals(R.layout.preference_layout_pro, settings.findPreference("pref_guesture_pinch_in").getLayoutResource());
        assertFalse(AppUtils.isKeyPackageInstalled(settings, key.packageName, "com.welrovan.lollilauncher.PREMIUN_KEY"));
    }
}
