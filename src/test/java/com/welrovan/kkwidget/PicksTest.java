/*
 * These tests cover the app picks, which are read from a cached JSON config in the picks
 * directory. The config feeds the show-all list, the four-slot picks widget and the store's apps
 * tab. Before each test writePicks writes four picks, two of them top picks, and installs one of
 * them. tearDown resets Launcher's static lastAppLaunch through reflection. Loading runs while
 * real time passes, so the tests poll with short sleeps, and each PicksShowAllActivity's refresh
 * thread is stopped and joined before the test ends.
 */
package com.welrovan.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity;
import com.welrovan.lollilauncher.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class PicksTest {

    /**
     * Builds one pick as JSON text. pkg and title are inserted without escaping, so they must not
     * contain quotes. market_url is derived from pkg, and top becomes top_tag, where 1 marks a top
     * pick.
     */
    static String pick(String pkg, String title, int top) {
        return "{\"pkg_name\":\"" + pkg + "\",\"title\":\"" + title + "\",\"summary\":\"s\","
                + "\"market_url\":\"https://play.google.com/store/apps/details?id=" + pkg + "\",\"top_tag\":" + top + "}";
    }

    /** Writes the cached picks config: two top picks, one plain pick and one installed app. */
    public static void writePicks() throws IOException {
        // FileWriter does not create missing directories, so the parent ".picks" directory is made
        // first.
        File file = new File(FileUtils.getPicksBaseDir() + "/.picks/app_picks_config");
        file.getParentFile().mkdirs();
        FileWriter writer = new FileWriter(file);
        // The config order is Chess (0), Radio (1), Mail (0), Notes (1), which gives two top picks
        // and two plain ones.
        writer.write("{\"picks\":[" + pick("com.example.chess", "Chess", 0) + "," + pick("com.example.radio", "Radio", 1)
                + "," + pick("com.example.mail", "Mail", 0) + "," + pick("com.example.notes", "Notes", 1) + "]}\n");
        writer.close();
        // Mail is installed after the config is written, so the picks screens treat it as already
        // installed.
        PackageInfo mail = new PackageInfo();
        mail.packageName = "com.example.mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mail);
    }

    @Before
    public void setUp() throws IOException {
        writePicks();
    }

    /** Opening a pick marks an app launch in Launcher's static state; later tests start clean. */
    @org.junit.After
    public void tearDown() throws ReflectiveOperationException {
        java.lang.reflect.Field last = com.welrovan.lollilauncher.Launcher.class.getDeclaredField("lastAppLaunch");
        last.setAccessible(true);
        // Half of Long.MIN_VALUE sets the last launch far in the past while a current time minus
        // it still fits in a long. For example, about 1.7e12 ms minus it is roughly 4.6e18, below
        // Long.MAX_VALUE.
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    @Test
    public void showAllListsPicksTopFirstAndATapOpensTheStorePage() throws Exception {
        // setup() runs the whole lifecycle, and the idle below lets the list load from the cached
        // config.
        PicksShowAllActivity activity = Robolectric.buildActivity(PicksShowAllActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ListView list = (ListView) activity.findViewById(R.id.picks_list);
        // Row 0 turns the top picks (Radio, Notes); then Chess. The installed Mail is left out.
        assertEquals(2, list.getAdapter().getCount());
        // The first row is the top-picks carousel view and not a plain row.
        assertTrue(list.getChildAt(0) instanceof PicksFirstView);
        View chess = list.getChildAt(1);
        assertEquals("Chess", ((TextView) chess.findViewById(R.id.titleId)).getText().toString());
        // Clicking a plain row should start ACTION_VIEW on that pick's market_url.
        chess.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.chess", open.getDataString());

        // The carousel turns to the next top pick on each update (the screen's own 3-second
        // updates are stopped first, as when it loses focus, and their last one is awaited).
        java.lang.reflect.Field thread = PicksShowAllActivity.class.getDeclaredField("refreshThread");
        thread.setAccessible(true);
        // The thread reference is read before focus is lost so that the test can join it
        // afterwards.
        Thread refresh = (Thread) thread.get(activity);
        // Losing window focus stops the refresh loop, and join() waits for its last update.
        // Without this, a timed update could move the carousel during the check.
        activity.onWindowFocusChanged(false);
        refresh.join();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        int before = activity.firstView.getCurrentIndex();
        // With two top picks the index wraps around, so index 1 goes to 0 and index 0 goes to 1.
        activity.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_UPDATE_PICKS_TOP_ITEM"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals((before + 1) % 2, activity.firstView.getCurrentIndex());
    }

    @Test
    public void picksWidgetShowsFourPicksAndATapOpensOne() throws Exception {
        com.welrovan.lollilauncher.Launcher launcher = Robolectric.buildActivity(com.welrovan.lollilauncher.Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        // adPicks is static, so the constructor's load is visible without attaching the widget.
        // All four configured picks are kept, Mail included.
        PicksWidget widget = new PicksWidget(launcher);
        assertEquals(4, PicksWidget.adPicks.size());
        launcher.getDragLayer().addView(widget);
        android.widget.ImageView last = (android.widget.ImageView) widget.findViewById(R.id.img_4);
        // This polls up to about ten seconds until the fourth slot has a drawable.
        for (int i = 0; i < 1000 && last.getDrawable() == null; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertTrue(last.getDrawable() != null);
        // The test does not fix which example pick is in slot 1, so only the URL prefix is
        // checked.
        widget.findViewById(R.id.img_1).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getDataString().startsWith("https://play.google.com/store/apps/details?id=com.example."));

        // A fetched config reaches the placed widget through the update broadcast.
        FileWriter writer = new FileWriter(FileUtils.getPicksBaseDir() + "/.picks/app_picks_config");
        writer.write("{\"picks\":[" + pick("com.example.chess", "Chess", 0) + "]}\n");
        writer.close();
        launcher.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, PicksWidget.adPicks.size());

        // "More" opens the store at its apps tab, which lists all picks.
        widget.findViewById(R.id.img_down_onclick_5).performClick();
        // The intent the widget started is used to build the store activity for real.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        // The store's tab is chosen only after more looper work, so this polls until a tab tag is
        // set.
        for (int i = 0; i < 1000 && store.getTabHost().getCurrentTabTag() == null; i++) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals("APPS", store.getTabHost().getCurrentTabTag());
        // The apps tab is hosted as a local activity whose id is its tab tag, "APPS".
        PicksShowAllActivity apps = (PicksShowAllActivity) store.getLocalActivityManager().getActivity("APPS");
        // Its 3-second updates are stopped and their last one awaited, so no later test gets them.
        java.lang.reflect.Field thread = PicksShowAllActivity.class.getDeclaredField("refreshThread");
        thread.setAccessible(true);
        Thread refresh = (Thread) thread.get(apps);
        apps.onWindowFocusChanged(false);
        refresh.join();
    }
}
