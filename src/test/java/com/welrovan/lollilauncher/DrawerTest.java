/*
 * Robolectric tests that drive the launcher's app drawer and read what it shows. setUp installs
 * three apps, and open() or a gesture brings up the drawer. labels() then reads icon text off a
 * CellLayout page in reading order, so the tests can check sorting, hiding, groups and look
 * settings. Preferences and the group database are written before the launcher starts, because the
 * drawer reads them when it opens. When a test moves to another screen, it takes the next intent
 * the shadow activity started, builds that activity with Robolectric, and feeds any result back by
 * hand. tearDown resets Launcher's static last-launch time so taps in the next test are not held
 * back.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welrovan.lollilauncher.database.DrawerGroupDb;
import com.welrovan.lollilauncher.locker.UnlockPatternActivity;
import com.welrovan.lollilauncher.setting.data.SettingData;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.setting.pref.DrawerSortingPrefActivity;
import com.welrovan.lollilauncher.widget.MenuItem;
import com.welrovan.lollilauncher.widget.SimpleSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * These are the three apps installed before each test. Their labels come from the last segment
     * of the class name, so sorted by name they read Bank, Camera, Maps, which is the order most
     * asserts expect.
     */
    static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Maps");
    static final ComponentName BANK = new ComponentName("com.example.bank", "com.example.bank.Bank");
    static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.Camera");

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        for (ComponentName app : new ComponentName[] { MAPS, BANK, CAMERA }) {
            // The label is the text after the last dot of the class name, so
            // "com.example.bank.Bank" is installed as "Bank".
            LauncherTest.installApp(app, app.getClassName().substring(app.getClassName().lastIndexOf('.') + 1));
        }
    }

    /**
     * Idling the main looper after showAppDrawer lets work posted while the drawer builds (its
     * pages and icons) run before a test reads any page.
     */
    private static Launcher open() {
        Launcher launcher = LauncherTest.start();
        launcher.showAppDrawer(false, AppsMode.Applications, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    /** The labels of a drawer grid page, row by row. */
    private static List<String> labels(View page) {
        // The cast means this helper only works for grid pages; a list page (AppsListPage) would
        // throw ClassCastException. Rows form the outer loop and columns the inner one, so labels
        // come out in reading order. Empty cells are skipped, so the list holds only placed icons.
        CellLayout cells = (CellLayout) page;
        List<String> labels = new ArrayList<String>();
        for (int y = 0; y < cells.getCountY(); y++) {
            for (int x = 0; x < cells.getCountX(); x++) {
                View icon = cells.getChildAt(x, y);
                if (icon != null) {
                    labels.add(((TextView) icon).getText().toString());
                }
            }
        }
        return labels;
    }

    @After
    public void tearDown() {
        // The clock starts afresh in each test, so a launch time kept from this one would hold
        // back the next test's taps.
        ReflectionHelpers.setStaticField(Launcher.class, "lastAppLaunch", -Launcher.clickDelay);
    }

    /** Opens the hide-apps screen in a mode, and through its edit button (request requestCode) ticks one app in the picker. */
    private static HideAppsShowActivity pickOnHideAppsScreen(Launcher launcher, int mode, int requestCode, int position) {
        // launch() only records an intent on the launcher; startFrom then builds
        // HideAppsShowActivity from that intent, so the screen receives the mode that was passed
        // in.
        HideAppsShowActivity.launch(launcher, mode);
        HideAppsShowActivity hidden = startFrom(launcher, HideAppsShowActivity.class);
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        // The edit button must start the picker for a result, and its request code is checked
        // against the one the caller expects for this mode.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(hidden).getNextStartedActivityForResult();
        assertEquals(requestCode, pick.requestCode);
        // The picker is built from the very intent the hide-apps screen sent, so it opens in the
        // same mode.
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        // ItemClick is called with the row's view from the adapter. In name order, position 0 is
        // Bank and position 2 is Maps, which is what the two callers rely on.
        chooser.ItemClick(list.getAdapter().getView(position, null, list));
        chooser.findViewById(R.id.done).performClick();
        // The picker's own result intent is delivered back to the hide-apps screen as if the
        // picker had finished; this delivery is what stores the picked app.
        Shadows.shadowOf(hidden).receiveResult(pick.intent, Activity.RESULT_OK,
                Shadows.shadowOf(chooser).getResultIntent());
        return hidden;
    }

    /**
     * Takes the oldest intent the given activity started, asserts that it names the expected
     * class, then builds and sets up that activity from it. If another activity was started first,
     * the assert fails. If nothing was started, getComponent throws on the null intent.
     */
    private static <T extends Activity> T startFrom(Activity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aSwipeUpOpensTheDrawerWithTheAppsByNameAndATapStartsOne() {
        SettingsPrefs.putString(context, "pref_guesture_swipe_up", "4"); // open the app drawer
        Launcher launcher = LauncherTest.start();
        Workspace workspace = Launcher.workspace;
        // The swipe is three points at mid-width, going up from 80% to 60% to 40% of the workspace
        // height, 20 ms apart, all sharing the same down time.
        long t = SystemClock.uptimeMillis();
        float x = workspace.getWidth() / 2f;
        float[] ys = { workspace.getHeight() * 0.8f, workspace.getHeight() * 0.6f, workspace.getHeight() * 0.4f };
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, ys[1], 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, ys[2], 0));
        // Idling lets the drawer finish opening before its visibility and pages are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        assertEquals(View.INVISIBLE, Launcher.workspace.getVisibility());
        View page = launcher.appsView.getChildAt(0);
        assertEquals(Arrays.asList("Bank", "Camera", "Maps"), labels(page));
        ((CellLayout) page).getChildAt(1, 0).performClick();
        // The tap starts nothing until the clock has moved on by Launcher.clickDelay. Cell (1,0)
        // is the second icon in name order, Camera.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertEquals(CAMERA, Shadows.shadowOf(launcher).getNextStartedActivity().getComponent());

        // Back must close the drawer and show the desktop again.
        launcher.onBackPressed();
        assertEquals(View.VISIBLE, Launcher.workspace.getVisibility());
        assertEquals(View.INVISIBLE, launcher.appsCustomizeTabHost.getVisibility());
    }

    @Test
    public void menuAsksForTheKeyBeforeAFolderOrGroupAndOpensTheOtherScreens() {
        Launcher launcher = open();
        AppsCustomizeTabHost host = launcher.appsCustomizeTabHost;
        ShadowActivity shadow = Shadows.shadowOf(launcher);

        SimpleSpinner menu = (SimpleSpinner) launcher.findViewById(R.id.menu_button);
        menu.performClick();
        // The spinner's popup is a private field, read by reflection so the list row can be
        // clicked directly.
        ListPopupWindow popup = ReflectionHelpers.getField(menu, "popup");
        popup.getListView().performItemClick(null, 2, 0); // create folder
        // A dialog must appear and no activity may start. Menu id 306 must likewise start nothing,
        // which matches the test's claim that a group also waits on the key check.
        assertNotNull(ShadowDialog.getLatestDialog());
        host.onMenuItemClick(new MenuItem(306, ""));
        assertNull(shadow.getNextStartedActivity());

        // Each menu id is checked against the screen it opens: 300 a market app, 301 the
        // manage-all-apps settings, 305 drawer sorting, 304 launcher settings.
        host.onMenuItemClick(new MenuItem(300, ""));
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_APP_MARKET));
        host.onMenuItemClick(new MenuItem(301, ""));
        assertEquals("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS", shadow.getNextStartedActivity().getAction());
        host.onMenuItemClick(new MenuItem(305, ""));
        assertEquals(DrawerSortingPrefActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        host.onMenuItemClick(new MenuItem(304, ""));
        assertEquals(LauncherSetting.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Id 303 opens the hidden-apps screen, and the drawer's content stays INVISIBLE while that
        // screen is up.
        host.onMenuItemClick(new MenuItem(303, ""));
        startFrom(launcher, HideAppsShowActivity.class);
        assertEquals(View.INVISIBLE, host.getContentView().getVisibility());
    }

    @Test
    public void backFromTheHiddenAppsScreenShowsTheDrawerWithItsApps() {
        // Building with a MAIN/HOME intent makes the launcher start the way a home screen does.
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Launcher launcher = home.get();
        launcher.showAppDrawer(false, AppsMode.Applications, true);
        launcher.appsCustomizeTabHost.onMenuItemClick(new MenuItem(303, ""));
        // Pausing and stopping the launcher mimics it being covered by the hidden-apps screen.
        home.pause().stop();
        ActivityController<HideAppsShowActivity> hidden = Robolectric.buildActivity(HideAppsShowActivity.class,
                Shadows.shadowOf(launcher).getNextStartedActivity()).setup();
        hidden.get().findViewById(R.id.hide_app_edit_button).performClick();
        // Instead of running the picker, this hands the edit button's request a result that lists
        // Camera's package under "intent_key_apps".
        Shadows.shadowOf(hidden.get()).receiveResult(Shadows.shadowOf(hidden.get()).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_key_apps",
                        new ArrayList<String>(Arrays.asList(CAMERA.getPackageName()))));
        hidden.get().onBackPressed();
        hidden.pause();
        // After restart and resume, the drawer content must be visible again and must no longer
        // list Camera.
        home.restart().resume();

        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getContentView().getVisibility());
        assertEquals(Arrays.asList("Bank", "Maps"), labels(launcher.appsView.getChildAt(0)));
    }

    @Test
    public void backFromAnAppTheDrawerShowsThePageItShowed() {
        // These 34 extra apps fill the drawer past its first page, so there is a page 1 to snap
        // to.
        for (int i = 10; i < 44; i++) {
            LauncherTest.installApp(new ComponentName("com.example.app" + i, "com.example.app" + i + ".Main"), "App" + i);
        }
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        Launcher launcher = home.get();
        launcher.showAppDrawer(false, AppsMode.Applications, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        launcher.appsView.snapToPage(1);
        ((CellLayout) launcher.appsView.getChildAt(1)).getChildAt(0, 0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        assertNotNull(Shadows.shadowOf(launcher).getNextStartedActivity());
        // This full pause, stop, restart and resume cycle is what returning from the started app
        // looks like. The drawer must still be open on page 1 afterwards.
        home.pause().stop().restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, launcher.appsCustomizeTabHost.getVisibility());
        assertEquals(1, launcher.appsView.getCurrentPage());
    }

    @Test
    public void hideAppsAsksForThePatternWhenLocked() {
        // The hidden-apps lock only comes into play once it is switched on and a pattern is
        // stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_common_lock_hidden_app", true).commit();
        SettingsPrefs.setUnlockPattern(context, "0124");
        Launcher launcher = open();

        launcher.appsCustomizeTabHost.onMenuItemClick(new MenuItem(303, ""));
        ShadowActivity.IntentForResult unlock = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        // The unlock screen is started for a result with request code 1101. Only an OK result for
        // it leads on to the hidden-apps screen.
        assertEquals(1101, unlock.requestCode);
        assertEquals(UnlockPatternActivity.class.getName(), unlock.intent.getComponent().getClassName());
        Shadows.shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        startFrom(launcher, HideAppsShowActivity.class);
    }

    @Test
    public void listLayoutShowsTheSameAppsByName() {
        // With the "List" value, page 0 is an AppsListPage whose ListView is held in its gridView
        // field.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_drawer_slide_orientation", "List").commit();
        Launcher launcher = open();

        AppsListPage page = (AppsListPage) launcher.appsView.getChildAt(0);
        ListView list = page.gridView;
        assertEquals(3, list.getAdapter().getCount());
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < 3; i++) {
            // title is passed through String.valueOf so it compares as a String whatever text type
            // it holds.
            labels.add(String.valueOf(((AppItem) list.getAdapter().getItem(i)).title));
        }
        assertEquals(Arrays.asList("Bank", "Camera", "Maps"), labels);
    }

    @Test
    public void listLayoutLeavesOutAGroupsAppsAsTheGridDoes() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_drawer_slide_orientation", "List").commit();
        // One group record, "g1;Work;1;0;", is stored. Bank is then put in that group through
        // DrawerGroupDb, so the Applications list keeps only Camera and Maps.
        SettingData.setDrawerGroups(context, "g1;Work;1;0;");
        DrawerGroupDb.getInstance(context).addGroupApp(new com.welrovan.lollilauncher.database.DrawerGroupItem("g1", BANK.flattenToShortString()));
        Launcher launcher = open();

        ListView list = ((AppsListPage) launcher.appsView.getChildAt(0)).gridView;
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Camera", String.valueOf(((AppItem) list.getAdapter().getItem(0)).title));
    }

    @Test
    public void aNewGroupHoldsItsPickedAppsAndShowsAsATab() {
        // AsyncTasks run inline on the calling thread, so the picker's app list and the group save
        // finish before the next line.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Launcher launcher = LauncherTest.start();
        AppsDrawerGroupsActivity.startNewGroup(launcher);
        AppsDrawerGroupsActivity groups = startFrom(launcher, AppsDrawerGroupsActivity.class);
        AppsDrawerGroupSelectAppsActivity select = startFrom(groups, AppsDrawerGroupSelectAppsActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) select.findViewById(R.id.group_applist);
        // Rows 0, 1, 1, 2 are Bank, Camera, Camera, Maps, so the group ends up holding Bank and
        // Maps.
        for (int i : new int[] { 0, 1, 1, 2 }) { // Camera is ticked, then ticked off again
            select.ItemClick(list.getAdapter().getView(i, null, list));
        }
        select.findViewById(R.id.group_iskeepapps).performClick();
        // The stored groups' separator typed in the name is left out, so the groups stay readable.
        ((EditText) select.findViewById(R.id.group_edit)).setText("Work;Home");
        select.findViewById(R.id.done).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle(); // the launcher receives ACTION_GROUPS_CHANGE

        // The new group's id is the first field of the stored string, as this group is the only
        // record.
        String id = SettingData.getDrawerGroups(context).split(";")[0];
        // The name is stored as "WorkHome", with the ';' removed.
        assertTrue(SettingData.getDrawerGroups(context).endsWith(";WorkHome;1;0;"));
        assertEquals(Arrays.asList(BANK.flattenToShortString(), MAPS.flattenToShortString()),
                DrawerGroupDb.getInstance(context).getGroupApps(id));

        launcher.showAppDrawer(false, AppsMode.Applications, true);
        TabWidget tabs = launcher.appsCustomizeTabHost.getTabWidget();
        // The group adds a fourth tab, and it must be visible. The Applications page then shows
        // only Camera, because grouped apps leave it.
        assertEquals(4, tabs.getTabCount());
        assertEquals(View.VISIBLE, tabs.getChildTabViewAt(3).getVisibility());
        assertEquals(Arrays.asList("Camera"), labels(launcher.appsView.getChildAt(0)));
        // Tabs are tagged with group ids, so switching by the id brings up the group's page with
        // Bank and Maps.
        launcher.appsCustomizeTabHost.setCurrentTabByTag(id);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Bank", "Maps"), labels(launcher.appsView.getChildAt(launcher.appsView.getCurrentPage())));
    }

    @Test
    public void aSecondGroupMadeWhileTheDrawerIsOpenGetsItsPages() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // g1's record takes fields 0 to 3, so the new group's id lands at index 4 of the split
        // string.
        SettingData.setDrawerGroups(context, "g1;Work;1;1;");
        Launcher launcher = open();
        AppsDrawerGroupsActivity.startNewGroup(launcher);
        AppsDrawerGroupsActivity groups = startFrom(launcher, AppsDrawerGroupsActivity.class);
        AppsDrawerGroupSelectAppsActivity select = startFrom(groups, AppsDrawerGroupSelectAppsActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) select.findViewById(R.id.group_applist);
        // Row 1 is Camera, the only app picked for the new group.
        select.ItemClick(list.getAdapter().getView(1, null, list));
        select.findViewById(R.id.done).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        launcher.appsCustomizeTabHost.setCurrentTabByTag(SettingData.getDrawerGroups(context).split(";")[4]);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Camera"), labels(launcher.appsView.getChildAt(launcher.appsView.getCurrentPage())));
    }

    @Test
    public void hiddenAppsLeaveTheDrawerAndShowOnTheirOwnScreen() {
        Launcher launcher = LauncherTest.start();
        // Mode 1001 expects request code 33. Row 2 (Maps) is ticked.
        HideAppsShowActivity hidden = pickOnHideAppsScreen(launcher, 1001, 33, 2);

        // Hidden apps are stored as package names, each followed by ';'.
        assertEquals("com.example.maps;", SettingsPrefs.getHiddenApps(context));
        SimpleHideAppsView grid = (SimpleHideAppsView) hidden.findViewById(R.id.hide_app_viewgroup);
        assertEquals(1, grid.getChildCount());
        assertEquals("Maps", ((TextView) grid.getChildAt(0)).getText().toString());
        launcher.showAppDrawer(false, AppsMode.Applications, true);
        assertEquals(Arrays.asList("Bank", "Camera"), labels(launcher.appsView.getChildAt(0)));
    }

    @Test
    public void privateFolderAppsAreChosenAsComponentsAndLeaveTheDrawer() {
        Launcher launcher = LauncherTest.start();
        // Mode 1002 expects request code 69. Row 0 (Bank) is ticked, and private apps are stored
        // as full flattened components, each followed by ';'.
        HideAppsShowActivity hidden = pickOnHideAppsScreen(launcher, 1002, 69, 0);

        assertEquals(BANK.flattenToString() + ";", SettingsPrefs.getPrivateApps(context));
        SimpleHideAppsView grid = (SimpleHideAppsView) hidden.findViewById(R.id.hide_app_viewgroup);
        assertEquals("Bank", ((TextView) grid.getChildAt(0)).getText().toString());
        launcher.showAppDrawer(false, AppsMode.Applications, true);
        assertEquals(Arrays.asList("Camera", "Maps"), labels(launcher.appsView.getChildAt(0)));
    }

    @Test
    public void lookSettingsApplyWhenTheDrawerOpens() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_drawer_bg_color", 0xff112233).putInt("pref_drawer_bg_alpha", 100)
                .putBoolean("pref_drawer_enable_quick_A_Z_bar", false).putBoolean("pref_drawer_hide_tabs", true)
                .commit();
        // With one row and two columns, each page holds two icons, so three apps need two pages
        // and page 0 shows Bank and Camera.
        SettingsPrefs.setDrawerRowSize(context, 1);
        SettingsPrefs.setDrawerColumnSize(context, 2);
        Launcher launcher = open();

        ColorDrawable bg = (ColorDrawable) launcher.findViewById(R.id.apps_customize_bg).getBackground();
        // Alpha is masked off so only the RGB part of the stored colour is compared. Alpha is then
        // checked on its own, with a delta of 1.
        assertEquals(0x112233, bg.getColor() & 0xffffff);
        assertEquals(100, bg.getAlpha(), 1);
        // Turning off the quick A-Z bar hides the ruler view, and the hide-tabs setting hides the
        // tabs container.
        assertEquals(View.GONE, launcher.findViewById(R.id.ruler_view).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.tabs_container).getVisibility());
        assertEquals(2, launcher.appsView.getPageCount());
        assertEquals(Arrays.asList("Bank", "Camera"), labels(launcher.appsView.getChildAt(0)));
    }

    @Test
    public void newestFirstOrdersByInstallTime() {
        long time = 1000;
        // Install times become Bank 1000, Maps 1001, Camera 1002. Sort style 1 then gives newest
        // first: Camera, Maps, Bank.
        for (ComponentName app : new ComponentName[] { BANK, MAPS, CAMERA }) {
            Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                    .firstInstallTime = time++;
        }
        SettingsPrefs.setSortStyle(context, 1);
        Launcher launcher = open();

        assertEquals(Arrays.asList("Camera", "Maps", "Bank"), labels(launcher.appsView.getChildAt(0)));
    }

    @Test
    public void aGroupSettingWithMissingFieldsAddsNoGroupTabs() {
        // The second record, "g2;Games;1", is missing its last field. The tab count stays at 3, so
        // not even the complete g1 adds a tab, and all three apps still show.
        SettingData.setDrawerGroups(context, "g1;Work;1;0;g2;Games;1");
        Launcher launcher = open();

        assertEquals(3, launcher.appsCustomizeTabHost.getTabWidget().getTabCount());
        assertEquals(Arrays.asList("Bank", "Camera", "Maps"), labels(launcher.appsView.getChildAt(0)));
    }

    @Test
    public void theCurrentPageOutlivesTheActivityBeingMadeAgain() {
        // Items placed on pages 1 and 2 make sure page index 1 exists both before and after
        // recreate().
        LauncherTest.addItem(context, MAPS, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        LauncherTest.addItem(context, BANK, Favorites.CONTAINER_DESKTOP, 2, 0, 0);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher.workspace.setCurrentPageIndex(1);
        controller.recreate();

        assertEquals(1, Launcher.workspace.getCurrentPageIndex());
    }
}
