/*
 * Tests for desktop folders and widgets. Favorites rows are written with DesktopTest and
 * LauncherTest helpers before the launcher starts, and checks then read the children at given
 * CellLayout cells. Drags go through DesktopTest.drag and touch events on the drag layer, and the
 * effect is checked both on screen and in Favorites rows queried through the content resolver. The
 * folder menu, a HOME intent, and the private folder placed from edit mode are covered too. setUp
 * reuses LauncherTest's setup, which provides the MAIL and MAPS apps that the asserts show
 * labelled "Inbox" and "Map".
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

    private Context context;

    @Before
    public void setUp() {
        // A fresh LauncherTest instance runs its setUp here, so these tests share its installed
        // apps.
        new LauncherTest().setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void folderAndWidgetRowsShowAtTheirCells() {
        // The returned folder row id is used as the container of the next two items, which places
        // them inside the folder.
        long folder = DesktopTest.addRow(context, 2, Favorites.CONTAINER_DESKTOP, 1, 1, 1, "Tools", -1);
        LauncherTest.addItem(context, LauncherTest.MAIL, (int) folder, 0, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAPS, (int) folder, 0, 3, 0);
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.setFolderColumns(context, 3); // Map's column is gone
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.Widget");
        // Only widget id 7 is bound to a provider. The row for id 8 therefore has nothing to show.
        Shadows.shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(7, provider);
        DesktopTest.addRow(context, 4, Favorites.CONTAINER_DESKTOP, 0, 2, 2, null, 7);
        DesktopTest.addRow(context, 4, Favorites.CONTAINER_DESKTOP, 0, 3, 1, null, 8); // never bound: left out
        Launcher launcher = LauncherTest.start();

        CellLayout page = Launcher.workspace.getPage(0);
        FolderIcon icon = (FolderIcon) page.getChildAt(1, 1);
        assertEquals("Tools", icon.getInfo().title);
        // The folder still holds both items after the column change, and Map comes second in
        // reading order.
        assertEquals(2, icon.getFolder().getItemCount());
        assertEquals("Map", ((BubbleTextView) icon.getFolder().getItemsInReadingOrder().get(1)).getText().toString());
        View widget = page.getChildAt(1, 2);
        assertTrue(widget instanceof AppWidgetHostView);
        // The widget spans cells (0,2) and (1,2): both lookups return the same view.
        assertSame(widget, page.getChildAt(0, 2));
        assertEquals(7, ((AppWidgetHostView) widget).getAppWidgetId());
        assertNull(page.getChildAt(0, 3));
        // Only the folder icon and widget 7 are placed, so the cell container has two children.
        assertEquals(2, page.getCellContainer().getChildCount());

        // Opening the folder moves it into the drag layer and sets the info's opened flag.
        icon.performClick();
        assertSame(launcher.getDragLayer(), icon.getFolder().getParent());
        assertTrue(icon.getInfo().opened);
    }

    @Test
    public void iconDroppedOnIconMakesAFolderAndOnAFolderJoinsIt() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 0, 3, 0);
        LauncherTest.addItem(context, DesktopTest.NOTES, Favorites.CONTAINER_DESKTOP, 0, 3, 3);
        Launcher launcher = LauncherTest.start();
        CellLayout page = Launcher.workspace.getPage(0);

        // Dropping Mail on Maps turns Maps' cell (3,0) into a folder and empties Mail's cell
        // (0,0).
        DesktopTest.drag(launcher, page.getChildAt(0, 0), page.getChildAt(3, 0));
        FolderIcon icon = (FolderIcon) page.getChildAt(3, 0);
        assertNull(page.getChildAt(0, 0));
        // Long-pressing Notes starts a drag. Moving over the folder and then cancelling must leave
        // the folder's preview background visible once the one-second animations have run.
        page.getChildAt(3, 3).performLongClick();
        float[] p = DesktopTest.centreOf(launcher, icon);
        long t = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, p[0], p[1], 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, icon.previewBackground.getVisibility()); // a cancelled drag leaves no accept ring
        // A real drop then adds Notes as the third item, and "Map" sorts first in reading order.
        DesktopTest.drag(launcher, page.getChildAt(3, 3), icon);
        assertNull(page.getChildAt(3, 3));
        assertEquals(3, icon.getFolder().getItemCount());
        assertEquals("Map", ((BubbleTextView) icon.getFolder().getItemsInReadingOrder().get(0)).getText().toString());

        long folderId = icon.getInfo().id;
        // The database must agree: three rows use the folder's id as container, and the folder row
        // itself (itemType 2) sits at cellX 3.
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "itemType", "cellX" },
                "container=?", new String[] { String.valueOf(folderId) }, "cellX");
        assertEquals(3, c.getCount());
        c.close();
        c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "cellX", "cellY" },
                "itemType=2", null, null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        c.close();
    }

    @Test
    public void folderMenuStoresInNameOrderAndCoverAndAddStopAtTheProCheck() {
        long folder = DesktopTest.addRow(context, 2, Favorites.CONTAINER_DESKTOP, 0, 0, 1, "Tools", -1);
        LauncherTest.addItem(context, LauncherTest.MAPS, (int) folder, 0, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAIL, (int) folder, 0, 1, 0);
        // Cover folder ids are stored as ":" + id + ";". Even so, the icon starts unstyled, as the
        // next assert checks.
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.setCoverFolderIds(context, ":" + folder + ";");
        Launcher launcher = LauncherTest.start();
        FolderIcon icon = (FolderIcon) Launcher.workspace.getPage(0).getChildAt(0, 0);
        assertTrue(!icon.getInfo().styled);
        icon.performClick();
        Folder open = launcher.getOpenFolder();

        open.findViewById(R.id.folder_menu_button).performClick();
        // The store action puts "Inbox" first, marks the folder's id, and leaves a row at cellX 0
        // in the database.
        open.findViewById(R.id.folder_store).performClick();
        assertEquals("Inbox", ((BubbleTextView) open.getItemsInReadingOrder().get(0)).getText().toString());
        assertTrue(com.welrovan.lollilauncher.setting.data.SettingsPrefs.getMarkedFolderIds(context).contains("" + folder));
        Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, new String[] { "title", "cellX" },
                "container=?", new String[] { "" + folder }, "cellX");
        c.moveToFirst();
        assertEquals(0, c.getInt(1));
        c.close();

        // The first cover tap styles the icon and empties the cover ids. The second tap keeps it
        // styled and shows an alert dialog, which per the test name is the pro check.
        open.findViewById(R.id.folder_cover).performClick();
        assertTrue(icon.getInfo().styled);
        assertEquals("", com.welrovan.lollilauncher.setting.data.SettingsPrefs.getCoverFolderIds(context));
        open.findViewById(R.id.folder_cover).performClick();
        assertTrue(icon.getInfo().styled);
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());

        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Add also stops at a dialog: the item count stays at 2 and the folder menu is hidden.
        open.findViewById(R.id.folder_add).performClick();
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, open.getItemCount());
        assertEquals(View.GONE, open.findViewById(R.id.folder_menu).getVisibility());
    }

    @Test
    public void homeClosesTheOpenFolderAndShowsTheFirstPage() {
        long folder = DesktopTest.addRow(context, 2, Favorites.CONTAINER_DESKTOP, 0, 0, 1, "Tools", -1);
        LauncherTest.addItem(context, LauncherTest.MAIL, (int) folder, 0, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 1, 0, 0);
        org.robolectric.android.controller.ActivityController<Launcher> controller = org.robolectric.Robolectric.buildActivity(
                Launcher.class, new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME)).setup();
        Launcher launcher = controller.get();
        // Page 1 is shown while the folder on page 0 is opened, so the HOME intent has both a
        // folder to close and a page to reset.
        Launcher.workspace.setCurrentPageIndex(1);
        ((FolderIcon) Launcher.workspace.getPage(0).getChildAt(0, 0)).performClick();
        assertTrue(launcher.getOpenFolder() != null);

        // A new HOME intent must close the open folder and return the workspace to page 0.
        controller.newIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(launcher.getOpenFolder());
        assertEquals(0, Launcher.workspace.getCurrentPageIndex());
    }

    @Test
    public void editModePlacesThePrivateFolderWhoseTapShowsItsAppsAfterThePattern() {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit() // the pro setting, as a key holder left it
                .putBoolean("pref_common_enable_private_folder", true).commit();
        Launcher launcher = LauncherTest.start();
        // A long press on the page enters edit mode, and the second tab holds the placeable items.
        assertTrue(Launcher.workspace.getPage(0).performLongClick());
        launcher.editModeView.getTabWidget().getChildTabViewAt(1).performClick();
        int last = launcher.getResources().getStringArray(R.array.launcher_widget_names).length; // after the widgets
        ((CellLayout) launcher.editModeView.content.getChildAt(0)).getChildAt(last % EditModePagedView.COLUMNS,
                last / EditModePagedView.COLUMNS).performClick();

        // A fresh start loads the placed folder at cell (0,0).
        launcher = LauncherTest.start();
        FolderIcon folder = (FolderIcon) Launcher.workspace.getPage(0).getChildAt(0, 0);
        folder.performClick();
        // With no pattern stored, a tap starts the screen with extra_request_code 1002, the
        // private-folder mode the drawer tests use.
        assertEquals(1002, Shadows.shadowOf(launcher).getNextStartedActivity().getIntExtra("extra_request_code", 0));
        // Once a pattern is stored, the tap first asks for unlock with request code 1104. An OK
        // result then starts the same 1002 screen.
        SettingsPrefs.setUnlockPattern(context, "0124");
        folder.performClick();
        ShadowActivity.IntentForResult unlock = Shadows.shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(1104, unlock.requestCode);
        Shadows.shadowOf(launcher).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        assertEquals(1002, Shadows.shadowOf(launcher).getNextStartedActivity().getIntExtra("extra_request_code", 0));
    }
}
