/*
 * Robolectric tests that start the launcher as a home activity, open its sliding menu with an edge
 * swipe and drive each of its seven rows: switches, popular app slots, recent apps, favourites,
 * memory cleanup, tools and sidebar settings. setUp makes AsyncTask work run synchronously and
 * installs two example apps, which the rows list, start or store in preferences. Most tests seed
 * default shared preferences or system services, then call start and openMenu. After a tap they
 * idle the main looper so posted work and started activities can be checked through Robolectric
 * shadows. Static flags such as SlidingMenu.menuOpen and Launcher.isGuestMode are read or set
 * directly.
 */
package com.welrovan.slidingmenu;

import com.welrovan.lollilauncher.LauncherTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welrovan.cleanupwidget.MemoryCleaner;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.hide.ChoseCustomItemActivity;
import com.welrovan.lollilauncher.hide.ChoseNotificationAppActivity;
import com.welrovan.slidingmenu.lib.SlidingMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

    /**
     * Two launchable components installed in setUp; tests store them in preferences as
     * "package;class" or as flattened names, and compare started intents against them.
     */
    static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Map");

    private Context context;

    @Before
    public void setUp() {
        // The rows' background loads run at once, their results on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        context = RuntimeEnvironment.getApplication();
        for (ComponentName app : new ComponentName[] { MAIL, MAPS }) {
            LauncherTest.installApp(app, null);
        }
    }

    /**
     * Builds the launcher with a MAIN/HOME intent and takes it through create, start and resume,
     * so its views and sliding menu exist before a test touches them.
     */
    static Launcher start() {
        return Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
    }

    /** A swipe from the left edge of the launcher, as a finger makes it. */
    static void swipeFromLeftEdge(SlidingMenu menu) {
        // Down at x = 2 lands on the left edge; the move to 60 and the up at 120, all at y = 300,
        // make a rightward drag of 118 pixels within 40 ms.
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, 300, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 300, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 300, 0));
    }

    static SlidingMenuFragment openMenu(Launcher launcher) {
        swipeFromLeftEdge(launcher.getSlidingMenu());
        // Idling 600 ms lets the open animation and any posted work finish before the menu state
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The launcher is cast to BaseActivity to reach its menu fragment, whose containers list
        // these tests index from 0 to 6, one entry per row.
        return (SlidingMenuFragment) ((BaseActivity) launcher).menuFragment;
    }

    @Test
    public void aSwipeOpensTheMenuWithItsRowsAndARowsActionClosesIt() {
        Launcher launcher = start();
        assertFalse(launcher.getSlidingMenu().isMenuShowing());
        SlidingMenuFragment menu = openMenu(launcher);

        assertTrue(launcher.getSlidingMenu().isMenuShowing());
        // SlidingMenu.menuOpen is a static flag that the test expects to be true while the menu is
        // open and false after it closes.
        assertTrue(SlidingMenu.menuOpen);
        assertEquals(7, menu.getListAdapter().getCount());
        assertTrue(menu.containers.get(3) instanceof FavoriteAppContainerView);

        // The sidebar settings row opens the sidebar settings and closes the menu.
        SidebarSettingsContainerView settings = (SidebarSettingsContainerView) menu.containers.get(6);
        settings.findViewById(R.id.sidebar_setting_img).performClick();
        // Idling runs the posted close, so the menu state and the started intent can be checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(launcher.getSlidingMenu().isMenuShowing());
        assertFalse(SlidingMenu.menuOpen);
        // The settings screen is matched by its action string, not by component.
        assertEquals("com.welrovan.lollilauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity",
                Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void switchTapsChangeTheSettingAndTheTileShowsIt() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off, a normal ringer and auto-rotate 0 give each tap below a known starting state
        // to change.
        wifi.setWifiEnabled(false);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        View row = (View) openMenu(start()).containers.get(0);

        View wifiTile = row.findViewById(R.id.shortcut_layout_wifi);
        wifiTile.performClick();
        assertTrue(wifi.isWifiEnabled());
        assertTrue(wifiTile.isSelected());
        // A long press opens the Wi-Fi settings and leaves Wi-Fi as it is.
        long down = SystemClock.uptimeMillis();
        // The long press is built by hand: a down, then a one-second idle that passes the default
        // long-press timeout, then an up at the same point.
        wifiTile.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wifiTile.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(Settings.ACTION_WIFI_SETTINGS,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        row.findViewById(R.id.shortcut_layout_ringer).performClick();
        // From normal, one tap is expected to move the ringer to vibrate and relabel the tile's
        // text.
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Vibrate", ((TextView) row.findViewById(R.id.shortcut_text_ringer)).getText().toString());

        View rotate = row.findViewById(R.id.shortcut_layout_autorotate);
        rotate.performClick();
        // Auto-rotate is read back from Settings.System, where 1 means on.
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        assertTrue(rotate.isSelected());
    }

    @Test
    public void aPopularAppSlotStartsItsChosenAppAndABrokenChoiceStartsNothing() {
        // The phone slot holds "package;class", while the camera slot holds only a package with no
        // class part, which is expected to start nothing when tapped.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_sidebar_phone", "com.example.mail;com.example.mail.Inbox")
                .putString("pref_sidebar_camera", "com.example.maps").commit();
        Launcher launcher = start();
        View row = (View) openMenu(launcher).containers.get(1);

        row.findViewById(R.id.popularapp_layout_camera).performClick();
        // getNextStartedActivity returns null when no activity was started.
        assertEquals(null, Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity());

        row.findViewById(R.id.popularapp_layout_phonecall).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIL, Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent());
        assertFalse(launcher.getSlidingMenu().isMenuShowing());

        // A long press picks the slot's app: the picker saves the app tapped under the slot's key.
        row.findViewById(R.id.popularapp_layout_clock).performLongClick();
        // The picker is built from the very intent the launcher started for a result, so whatever
        // the launcher put in it reaches the picker; 68 is the request code the launcher is
        // expected to use for this pick.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(68, pick.requestCode);
        ChoseNotificationAppActivity picker = Robolectric.buildActivity(ChoseNotificationAppActivity.class, pick.intent).setup().get();
        // A click at position 1 is expected to choose MAPS, which is saved as "package;class" like
        // the seeded slots.
        picker.getListView().performItemClick(null, 1, 1);
        assertEquals("com.example.maps;com.example.maps.Map",
                PreferenceManager.getDefaultSharedPreferences(context).getString("pref_sidebar_clock", ""));
    }

    @Test
    public void theRecentAppsRowShowsTheLastUsedAppFirstAndStartsIt() {
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // MAIL was last used 1 s ago and MAPS 50 s ago, both inside a one-minute daily window, so
        // MAIL should come first in the row.
        for (ComponentName app : new ComponentName[] { MAPS, MAIL }) {
            Shadows.shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder
                    .newBuilder().setPackageName(app.getPackageName()).setFirstTimeStamp(now - 60000)
                    .setLastTimeStamp(now - 1000).setLastTimeUsed(app == MAIL ? now - 1000 : now - 50000).build());
        }
        Launcher launcher = start();
        View row = (View) openMenu(launcher).containers.get(2);

        // recent_app_layout1 is the row's first slot, which holds the most recently used app.
        row.findViewById(R.id.recent_app_layout1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MAIL, Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent());
        assertFalse(launcher.getSlidingMenu().isMenuShowing());
    }

    @Test
    public void favouritesShowTheSavedAppsAndTheAppsChosenByTheAddButtonAtOnce() {
        // Favourites are stored as flattened component names, each followed by ";"; one entry
        // gives one app in the row.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_sidebar_favorite_apps", MAIL.flattenToString() + ";").commit();
        Launcher launcher = start();
        FavoriteAppContainerView favorites = (FavoriteAppContainerView) openMenu(launcher).containers.get(3);
        // Idling lets the row's load post its result before apps is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, favorites.apps.size());

        // Slot 2 is the add button: it asks for the apps with request 51; the row shows the two chosen and add in slot 3.
        favorites.findViewById(R.id.favorite_app_layout2).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(51, request.requestCode);
        // receiveResult hands the picked apps to the launcher as if the picker had returned them,
        // in the same ";"-terminated format as the saved preference.
        Shadows.shadowOf(launcher).receiveResult(request.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", MAIL.flattenToString() + ";" + MAPS.flattenToString() + ";"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // With apps now in slots 1 and 2, the add button moves to slot 3, which must be clickable.
        assertTrue(favorites.findViewById(R.id.favorite_app_layout3).isClickable());
    }

    @Test
    public void theCleanupRowFreesMemoryAndToastsWhatItReleased() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        // Memory is given in bytes: 1000 << 20 is 1000 MB available before cleaning.
        before.availMem = 1000L << 20;
        Shadows.shadowOf(am).setMemoryInfo(before);
        CleanupToolView cleanup = (CleanupToolView) openMenu(start()).containers.get(4);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Cleaning frees 300 MB.
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        after.availMem = 1300L << 20;
        // The after-state is set before the click, so the cleaner reads 1300 MB available when it
        // finishes.
        Shadows.shadowOf(am).setMemoryInfo(after);
        cleanup.findViewById(R.id.cleanup_button).performClick();
        // Five seconds of idle let the cleaning and its toast complete before the toast and the
        // cleaning flag are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        long total = MemoryCleaner.getTotalMemory();
        // The expected MB released is used-before minus used-after. Since (total - k MB) >> 20
        // equals (total >> 20) - k, this always comes to 1300 - 1000 = 300, whatever the total.
        int released = (int) (((total - (1000L << 20)) >> 20) - ((total - (1300L << 20)) >> 20));
        assertEquals(context.getString(R.string.cleaner_widget_toast_have_release, released), ShadowToast.getTextOfLatestToast());
        assertFalse(cleanup.cleaning);
    }

    @Test
    public void toolsChosenInTheToolsChooserShowInTheGrid() {
        // Two tool IDs separated by ";", so the grid adapter starts with two items.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_kk_tools_items", "104;103").commit();
        KKtoolsContainerView tools = (KKtoolsContainerView) openMenu(start()).containers.get(5);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) tools.findViewById(R.id.grid_view);
        assertEquals(2, grid.getAdapter().getCount());

        // The chooser is started with the same ID list that is saved, so its checks start from
        // those two tools.
        org.robolectric.android.controller.ActivityController<ChoseCustomItemActivity> chooser = Robolectric.buildActivity(
                ChoseCustomItemActivity.class, new Intent().putExtra("extra_items", "104;103")).setup();
        chooser.get().getListView().setItemChecked(4, true); // kid zone
        // Pausing the chooser is expected to save its checked items; the open grid must then show
        // three tools without the menu being reopened.
        chooser.pause();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getCount());
    }

    @Test
    public void theGuestToolShowsGuestModeOnWhenTheMenuOpensAgain() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_kk_tools_items", "106").commit();
        // isGuestMode is static, so it is set to false here to give the test a known start.
        Launcher.isGuestMode = false;
        Launcher launcher = start();
        GridView grid = (GridView) ((View) openMenu(launcher).containers.get(5)).findViewById(R.id.grid_view);
        int size = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        // A GridView creates its child views only on measure and layout, so the grid is laid out
        // at 400×400 before getChildAt is used, and again after the menu reopens.
        Runnable layout = () -> { grid.measure(size, size); grid.layout(0, 0, 400, 400); };
        layout.run();
        grid.performItemClick(grid.getChildAt(0), 0, 0); // no pattern set: guest mode starts at once
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Launcher.isGuestMode);
        // Reopening the menu and laying out again rebuilds the tile, so its selected state
        // reflects guest mode.
        openMenu(launcher);
        layout.run();
        assertTrue(grid.getChildAt(0).findViewById(R.id.kk_tool_img).isSelected());
        grid.performItemClick(grid.getChildAt(0), 0, 0); // and leaves it
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(Launcher.isGuestMode);
    }

    @Test
    public void aToolStartsOnlyWhileTheMenuIsOpen() {
        // Three IDs give three grid tiles in saved order, so position 2 holds 102.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_kk_tools_items", "104;103;102").commit();
        Launcher launcher = start();
        KKtoolsContainerView tools = (KKtoolsContainerView) openMenu(launcher).containers.get(5);
        GridView grid = (GridView) tools.findViewById(R.id.grid_view);

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.welrovan.kkscreenshot.KKScreenShotActivity",
                Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity().getAction());
        // Starting a tool is expected to close the menu.
        assertFalse(launcher.getSlidingMenu().isMenuShowing());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // With the menu closed, the same tap starts nothing.
        assertEquals(null, Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity());

        // The battery saver tool (102) opens its screen once.
        openMenu(launcher);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.welrovan.kkwidget.toolbox.battery.BatterySaverActivity",
                Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // A second null check shows the battery saver screen was started once, not twice.
        assertEquals(null, Shadows.shadowOf(launcher.getApplication()).getNextStartedActivity());
    }
}
