/*
 * Drives the screen manager that the launcher's menu opens: synthetic long-press drags move a page
 * or drop it on the remove bar, and taps on the page indicator add a page or mark one as home.
 * Each test sets up the same fake apps as LauncherTest, writes favorites and screen rows, then
 * starts the launcher again to check what was stored. Page order is read through the item placed
 * first on each page.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screen manager (menu Screens): pages moved, removed and added, kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private Context context;

    @Before
    public void setUp() {
        // Reuses LauncherTest's setup to install MAIL and MAPS; a fresh instance is needed because
        // that setup is an instance method.
        new LauncherTest().setUp();
        context = RuntimeEnvironment.getApplication();
    }

    private static Launcher openScreenManager() {
        Launcher launcher = LauncherTest.start();
        // The menu is opened with a null key event.
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, null);
        launcher.findViewById(R.id.menu_app_layout4).performClick();
        // The screen manager opens after Launcher.clickDelay, like every menu tap.
        idle(Launcher.clickDelay);
        return launcher;
    }

    private static void idle(long ms) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Long-presses the current page's free middle, drags it by dx and lets go at height y. */
    private static void dragPage(float dx, float y) {
        Workspace workspace = Launcher.workspace;
        float x = workspace.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, workspace.getHeight() / 2f, 0));
        // Holding for a second of looper time lets the long press start the page drag before the
        // move arrives.
        idle(1000);
        // One move carries the page dx sideways and to height y; the tests pass y 1 for a drop on
        // the remove bar and 200 for an ordinary drop.
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Runs the drop's animations and stores before the caller checks the pages.
        idle(1000);
    }

    private static Object itemOn(int page) {
        // Reads the first child of the page, so it fails on an empty page.
        return ((ItemInfo) Launcher.workspace.getPage(page).getCellContainer().getChildAt(0).getTag()).intent.getComponent();
    }

    private void addScreens(int count) {
        Uri screens = Uri.parse("content://com.welrovan.lollilauncher.settings/workspaceScreens");
        // Ids run from 1 to count with rank id - 1, so the page order matches the ids.
        for (int id = 1; id <= count; id++) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("screenRank", id - 1);
            context.getContentResolver().insert(screens, values);
        }
    }

    @Test
    public void aPageDraggedOverItsNeighbourTakesItsPlaceAfterARestartToo() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 2, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 3, 0, 0);
        openScreenManager();
        // Page 0 is dragged 60% of a width to the right, over its neighbour.
        dragPage(Launcher.workspace.getWidth() * 0.6f, 200);

        assertEquals(LauncherTest.MAPS, itemOn(0));
        assertEquals(LauncherTest.MAIL, itemOn(1));
        // The moved page is now at index 1, the current page, and its drag offset is back to 0.
        assertEquals(1, Launcher.workspace.getCurrentPageIndex());
        assertEquals(0f, Launcher.workspace.getPage(1).getTranslationX(), 0f);
        LauncherTest.start();
        // After a restart there are still three pages, in the new order.
        assertEquals(3, Launcher.workspace.getPageCount());
        assertEquals(LauncherTest.MAPS, itemOn(0));
        assertEquals(LauncherTest.MAIL, itemOn(1));
    }

    @Test
    public void onlyAnEmptyPageDroppedOnTheRemoveBarGoes() {
        addScreens(2);
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        Launcher launcher = openScreenManager();
        // Page 0 holds MAIL, so dropping it on the remove bar only shows a toast and both pages
        // stay.
        dragPage(0, 1);
        assertEquals(context.getString(R.string.screen_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, Launcher.workspace.getPageCount());

        ViewGroup indicator = (ViewGroup) launcher.findViewById(R.id.page_indicator);
        ((ViewGroup) indicator.getChildAt(1)).getChildAt(0).performClick(); // the empty page is made home
        Launcher.workspace.setCurrentPageIndex(1);
        dragPage(0, 1);
        assertEquals(1, Launcher.workspace.getPageCount());
        assertEquals(LauncherTest.MAIL, itemOn(0));
        assertEquals(2, indicator.getChildCount());
        // The marker count is 2: one page marker plus the add marker.
        indicator.getChildAt(1).performClick(); // the page added takes the removed one's id, not its home mark
        idle(1000);
        // The new page is not the home page, so the default page goes back to 0.
        assertEquals(0, Launcher.workspace.getDefaultPage());
        LauncherTest.start();
        assertEquals(2, Launcher.workspace.getPageCount());
    }

    @Test
    public void afterTheFirstPageIsRemovedAPageCanStillBeMoved() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 2, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 3, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 4, 0, 0);
        // Screen 1 exists but has no item, so the page removed by the drag below is empty.
        addScreens(4); // the first one empty
        openScreenManager();
        dragPage(0, 1);
        assertEquals(3, Launcher.workspace.getPageCount());
        // After the removal, dragging the new first page over its neighbour still swaps them,
        // putting MAPS first.
        dragPage(Launcher.workspace.getWidth() * 0.6f, 200);
        assertEquals(LauncherTest.MAPS, itemOn(0));
    }

    @Test
    public void theAddMarkerAddsAPageAndTurnsToIt() {
        Launcher launcher = openScreenManager();
        ViewGroup indicator = (ViewGroup) launcher.findViewById(R.id.page_indicator);
        // The last marker of the indicator adds a page.
        indicator.getChildAt(indicator.getChildCount() - 1).performClick();
        idle(1000);

        assertEquals(2, Launcher.workspace.getPageCount());
        assertEquals(1, Launcher.workspace.getCurrentPageIndex());
        assertEquals(Launcher.workspace.getWidth(), Launcher.workspace.getScrollX());
        // The new page's marker is drawn fully opaque, as the current page's marker is.
        assertEquals(1f, indicator.getChildAt(1).getAlpha(), 0f);
        LauncherTest.start();
        assertEquals(2, Launcher.workspace.getPageCount());
    }

    @Test
    public void aStartOpensOnTheHomePage() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 2, 0, 0);
        // With home screen 2 stored, the start opens on the second page, one width to the right.
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.putInt(context, "pref_default_screen", 2);
        LauncherTest.start();
        assertEquals(1, Launcher.workspace.getCurrentPageIndex());
        assertEquals(Launcher.workspace.getWidth(), Launcher.workspace.getScrollX());
    }

    @Test
    public void aTappedMarkerMakesItsPageHomeForTheHomeKeyAndTheDefaultPageGesture() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 2, 0, 0);
        Launcher launcher = openScreenManager();
        ViewGroup indicator = (ViewGroup) launcher.findViewById(R.id.page_indicator);
        ((ViewGroup) indicator.getChildAt(1)).getChildAt(0).performClick();
        // Child 1 of a marker shows the home mark: visible on the new home page, hidden on page 0.
        assertEquals(android.view.View.VISIBLE, ((ViewGroup) indicator.getChildAt(1)).getChildAt(1).getVisibility());
        assertEquals(android.view.View.INVISIBLE, ((ViewGroup) indicator.getChildAt(0)).getChildAt(1).getVisibility());

        launcher = LauncherTest.start();
        // A HOME intent delivered to a running launcher turns to the home page that was stored,
        // where MAPS is.
        launcher.onNewIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_HOME));
        idle(1000);
        assertEquals(LauncherTest.MAPS, itemOn(Launcher.workspace.getCurrentPageIndex()));
        Launcher.workspace.setCurrentPageIndex(0);
        // Gesture action 9 also turns back to the home page, index 1, starting here from page 0.
        com.welrovan.lollilauncher.util.StatusBarUtils.performGestureAction(9, launcher, 5, null, null, null);
        idle(1000);
        assertEquals(1, Launcher.workspace.getCurrentPageIndex());
    }
}
