/*
 * Tests of how the launcher starts and shows stored items, plus static helpers that the settings
 * and page tests reuse. Before each test two fake apps, MAIL and MAPS, are installed in
 * Robolectric's package manager so the launcher lists them. Items are written as favorites rows
 * through the content resolver before start builds the launcher with a HOME intent. Pages are then
 * read through the static Launcher.workspace, which the tests check after the latest start.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Inbox");
    static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Map");

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        for (ComponentName app : new ComponentName[] { MAIL, MAPS }) {
            // The label is the text after the last dot of the class name, so
            // com.example.mail.Inbox is labelled "Inbox" and com.example.maps.Map is labelled
            // "Map".
            installApp(app, app.getClassName().substring(app.getClassName().lastIndexOf('.') + 1));
        }
    }

    /** Installs a launchable app: an exported activity with the MAIN/LAUNCHER filter. */
    public static void installApp(ComponentName app, CharSequence label) {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = app.getPackageName();
        activity.name = app.getClassName();
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = app.getPackageName();
        activity.nonLocalizedLabel = label;
        // The activity is exported and given the MAIN/LAUNCHER filter below, which is what makes
        // it show up as a launchable app.
        activity.exported = true;
        // addOrUpdateActivity replaces an existing entry for the same component instead of adding
        // a second one.
        pm.addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(app, filter);
    }

    /**
     * Writes one 1 x 1 favorites row of item type 0. The screen value is a screen id, not a page
     * index, as the test that places id 7 on page 1 shows.
     */
    static void addItem(Context context, ComponentName app, int container, int screen, int cellX, int cellY) {
        ContentValues values = new ContentValues();
        values.put("itemType", 0);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        // The launch intent is stored as its URI string.
        values.put("intent", ItemInfo.makeLaunchIntent(app).toUri(0));
        context.getContentResolver().insert(Favorites.CONTENT_URI, values);
    }

    static Launcher start() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        // setup runs create, start and resume, so the pages are laid out when this returns.
        return controller.setup().get();
    }

    @Test
    public void startShowsEachDesktopItemAtItsCell() {
        // Screen 3 has no workspaceScreens row, yet the item still appears on the single page 0.
        addItem(context, MAIL, Favorites.CONTAINER_DESKTOP, 3, 1, 2);
        addItem(context, MAPS, Favorites.CONTAINER_HOTSEAT, 0, 4, 0);
        Launcher launcher = start();

        assertEquals(2, launcher.model.allAppsList.data.size());
        assertEquals(1, Launcher.workspace.getPageCount());
        BubbleTextView mail = (BubbleTextView) Launcher.workspace.getPage(0).getChildAt(1, 2);
        assertEquals("Inbox", mail.getText().toString());
        // Index 1 of the compound drawables is the top drawable, where the icon sits above the
        // label.
        assertNotNull(mail.getCompoundDrawables()[1]);
        BubbleTextView maps = (BubbleTextView) ((Hotseat) launcher.findViewById(R.id.hotseat)).getLayout().getChildAt(4, 0);
        assertEquals("Map", maps.getText().toString());
    }

    @Test
    public void tapOnAnIconStartsItsApp() {
        addItem(context, MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        Launcher launcher = start();
        Launcher.workspace.getPage(0).getChildAt(0, 0).performClick();
        // The tap's start is posted with Launcher.clickDelay, so the looper is advanced by that
        // much before the started intent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Launcher.clickDelay));

        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(MAIL, started.getComponent());
    }

    @Test
    public void pagesFollowScreenRankAndAFullCellKeepsItsFirstItem() {
        Uri screens = Uri.parse("content://com.welrovan.lollilauncher.settings/workspaceScreens");
        ContentValues values = new ContentValues();
        // Id 7 gets rank 1 and id 9 rank 0, so the pages are ordered by rank, not by id: id 9
        // becomes page 0 and id 7 page 1.
        values.put("_id", 7);
        values.put("screenRank", 1);
        context.getContentResolver().insert(screens, values);
        values.put("_id", 9);
        values.put("screenRank", 0);
        context.getContentResolver().insert(screens, values);
        addItem(context, MAIL, Favorites.CONTAINER_DESKTOP, 7, 2, 3);
        // A second item aimed at the same cell of screen 7; only the first one written, MAIL, is
        // placed there.
        addItem(context, MAPS, Favorites.CONTAINER_DESKTOP, 7, 2, 3);
        start();

        assertEquals(2, Launcher.workspace.getPageCount());
        assertNull(Launcher.workspace.getPage(0).getChildAt(2, 3));
        ItemInfo item = (ItemInfo) Launcher.workspace.getPage(1).getChildAt(2, 3).getTag();
        assertEquals(MAIL, item.intent.getComponent());
        assertEquals(1, Launcher.workspace.getPage(1).getCellContainer().getChildCount());
    }

    @Test
    public void aSwipeToTheLeftTurnsToTheNextPage() {
        // Items on screens 1 and 2 give the launcher two pages to swipe between.
        addItem(context, MAIL, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        addItem(context, MAPS, Favorites.CONTAINER_DESKTOP, 2, 0, 0);
        start();
        Workspace workspace = Launcher.workspace;
        int width = workspace.getWidth();
        long t = SystemClock.uptimeMillis();
        // The finger moves left from 80% to 30% of the width over 100 ms, half a page in a fast
        // fling.
        float[] xs = { width * 0.8f, width * 0.6f, width * 0.4f, width * 0.3f };
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
        for (int i = 1; i < xs.length; i++) {
            workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, xs[3], 100, 0));

        assertEquals(1, workspace.getCurrentPageIndex());
        // After the up event the workspace sits exactly one page width to the right.
        assertEquals(width, workspace.getScrollX());
    }
}
