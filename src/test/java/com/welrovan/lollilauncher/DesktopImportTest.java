/*
 * Checks the import path end to end: a second home app is registered with the package manager and
 * given a content provider holding its desktop. The launcher list dialog is driven to pick that
 * app and confirm, and the test waits until this launcher's screens table has two rows. The
 * launcher is then started, and its pages, hotseat and icon cells are compared with what the
 * provider served.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.welrovan.lollilauncher.importer.LauncherListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The desktop importer, from the launcher list to the desktop that shows what it wrote. */
@RunWith(RobolectricTestRunner.class)
public class DesktopImportTest {

    /** Another launcher's provider: two screens, ranked in reverse, one item on each, one in its hotseat. */
    public static class OtherLauncherProvider extends ContentProvider {
        /**
         * Each row is positional, so the order here must match the array built in row(); a value
         * out of place lands in the wrong column.
         */
        static final String[] COLUMNS = { "_id", "intent", "title", "iconType", "icon", "iconPackage",
                "iconResource", "container", "itemType", "screen", "cellX", "cellY", "spanX", "spanY" };

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the screens path is told apart; any other query path gets the item rows.
            if (uri.getPath().equals("/workspaceScreens")) {
                MatrixCursor screens = new MatrixCursor(new String[] { "_id", "screenRank" });
                // Id 0 has rank 1 and id 1 has rank 0, so page order depends on rank: the asserts
                // find screen 0's Mail on page 1 and screen 1's Maps on page 0.
                screens.addRow(new Object[] { 0, 1 });
                screens.addRow(new Object[] { 1, 0 });
                return screens;
            }
            MatrixCursor c = new MatrixCursor(COLUMNS);
            // Mail on screen 0 at cell (1, 2), and Maps on screen 1 at (3, 0), both in container
            // -100; the third row uses -101 and must not reach the desktop.
            c.addRow(row(1, LauncherTest.MAIL, "Mail", -100, 0, 1, 2));
            c.addRow(row(2, LauncherTest.MAPS, "Maps", -100, 1, 3, 0));
            c.addRow(row(3, LauncherTest.MAPS, "Maps", -101, 0, 2, 0)); // hotseat column 2 is never imported
            return c;
        }

        /**
         * Fills a 1x1 row of itemType 1 with iconType 0 and no icon data, so nothing but the
         * intent and title describes the app.
         */
        private static Object[] row(long id, ComponentName app, String title, int container, int screen, int x, int y) {
            return new Object[] { id, ItemInfo.makeLaunchIntent(app).toUri(0), title, 0, null, null,
                    null, container, 1, screen, x, y, 1, 1 };
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void importCopiesTheOtherDesktopAndTheLauncherShowsIt() throws Exception {
        // Starts from the same set-up as LauncherTest, so start() and the MAIL and MAPS components
        // below work here too.
        new LauncherTest().setUp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowPackageManager pm = Shadows.shadowOf(activity.getPackageManager());
        ComponentName other = new ComponentName("com.teslacoilsw.launcher", "com.teslacoilsw.launcher.Home");
        // The activity and the MAIN/HOME filter must both be registered for the package manager to
        // report the app as a home app, which the launcher list then shows.
        ActivityInfo info = new ActivityInfo();
        info.packageName = other.getPackageName();
        info.name = other.getClassName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = other.getPackageName();
        pm.addOrUpdateActivity(info);
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        pm.addIntentFilterForActivity(other, home);
        // The authority is the other app's package plus ".settings"; the importer finds the
        // provider under that name.
        Robolectric.setupContentProvider(OtherLauncherProvider.class, "com.teslacoilsw.launcher.settings");

        LauncherSetting.importDesktop(activity, true);
        LauncherListView list = (LauncherListView) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // Exactly one entry means the registered app is the only one offered.
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        // The positive button confirms the pick and starts the import.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The import finishes some time after the click, so each try idles the main looper, counts
        // this launcher's screens, and sleeps 20 ms; after 100 tries (about 2 s) the loop gives up
        // quietly and the asserts below fail instead.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Cursor c = activity.getContentResolver().query(
                    Uri.parse("content://com.welrovan.lollilauncher.settings/workspaceScreens"), null, null, null, null);
            int n = c.getCount();
            c.close();
            if (n == 2) break;
            Thread.sleep(20);
        }

        Launcher launcher = LauncherTest.start();
        assertEquals(2, Launcher.workspace.getPageCount());
        // The hotseat row was not imported, so the hotseat stays empty.
        assertEquals(0, ((Hotseat) launcher.findViewById(R.id.hotseat)).getLayout().getCellContainer().getChildCount());
        assertEquals("Mail", ((BubbleTextView) Launcher.workspace.getPage(1).getChildAt(1, 2)).getText().toString());
        assertEquals("Maps", ((BubbleTextView) Launcher.workspace.getPage(0).getChildAt(3, 0)).getText().toString());
    }
}
