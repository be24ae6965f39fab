/*
 * Robolectric tests of work that follows the launcher's start: reloading desktop icons when the
 * saved locale changes, rewriting an unreadable saved configuration, applying grid sizes changed
 * in settings, edit mode's apps picker, and moving the pages under the menu row. setUp reuses
 * LauncherTest's setup and sends AsyncTask work into the background list, so each test chooses
 * when that work runs by calling runBackground. savedLocale reads the configuration back from
 * launcher.preferences in the files directory, and waitFor polls until the file holds the expected
 * value.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The launcher's deferred start-up steps and the refreshes it posts. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private Context context;
    private File saved;
    /** The launcher's background steps, run when the test says. */
    private final ArrayList<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        new LauncherTest().setUp();
        context = RuntimeEnvironment.getApplication();
        saved = new File(context.getFilesDir(), "launcher.preferences");
        // Queues AsyncTask work instead of running it, so a test can look at the launcher both
        // before and after its background steps.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    /** Runs the queued background steps, then what they post. */
    private void runBackground() {
        // Loops until the list is empty, so steps queued by another step, or by work it posted,
        // also run. The main looper is idled after each step so that what the step posted is
        // applied before the next one.
        while (!background.isEmpty()) {
            background.remove(0).run();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 300 times with 10 ms sleeps, about three seconds, and returns without
        // failing if the condition never holds. The final idle runs whatever the last check left
        // posted.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private String savedLocale() {
        // Reads only the file's first modified-UTF string, the saved locale. A missing or
        // too-short file raises IOException, which gives null.
        try (DataInputStream in = new DataInputStream(new FileInputStream(saved))) {
            return in.readUTF();
        } catch (IOException e) {
            return null;
        }
    }

    /** An icon that the cache draws from the launcher's own entry (the test apps have none of their own). */
    private Bitmap cachedIcon(Launcher launcher) throws Exception {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        // Uses the launcher's own activity info so the cache has an icon to draw. Tests compare
        // the returned Bitmap by identity to tell whether the cache was rebuilt.
        info.activityInfo = context.getPackageManager().getActivityInfo(launcher.getComponentName(), 0);
        return launcher.iconCache.getIcon(launcher.getComponentName(), info);
    }

    @Test
    public void aNewLanguageBetweenTwoStartsLoadsTheDesktopIconsAgainAndIsSaved() throws Exception {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        Launcher first = LauncherTest.start();
        runBackground();
        // Waiting until en_US is saved means the second start finds a stored locale that differs
        // from fr.
        waitFor(() -> "en_US".equals(savedLocale()));
        Bitmap icon = cachedIcon(first);

        RuntimeEnvironment.setQualifiers("fr");
        Launcher second = LauncherTest.start();
        // The view is captured before the background steps run, so assertNotSame below shows the
        // desktop was rebound after the locale change.
        View shown = Launcher.workspace.getPage(0).getChildAt(0, 0);
        runBackground();
        waitFor(() -> "fr".equals(savedLocale()));

        assertNotSame(icon, cachedIcon(second));
        View reloaded = Launcher.workspace.getPage(0).getChildAt(0, 0);
        assertNotSame(shown, reloaded);
        assertEquals("Inbox", ((BubbleTextView) reloaded).getText().toString());
    }

    @Test
    public void aBrokenSavedConfigurationCountsAsNoneAndIsWrittenAgain() throws Exception {
        try (FileOutputStream out = new FileOutputStream(saved)) {
            // A single byte is too short for readUTF's two-byte length prefix, so this file cannot
            // be read.
            out.write(7);
        }
        Launcher launcher = LauncherTest.start();
        Bitmap icon = cachedIcon(launcher);
        runBackground();
        waitFor(() -> "en_US".equals(savedLocale()));

        assertEquals("en_US", savedLocale());
        // The unreadable file counts as no saved configuration: it is rewritten with en_US, but
        // the icon cache is not flushed, so the same Bitmap comes back.
        assertSame(icon, cachedIcon(launcher));
    }

    @Test
    public void aGridChangedInSettingsShowsWhenTheLauncherComesBack() {
        // The item sits at column 4, which the starting grid does not show; it appears once the
        // grid is widened to five columns.
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 4, 0);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        assertEquals(null, Launcher.workspace.getPage(0).getChildAt(4, 0));
        // The launcher is stopped before the settings change and restarted afterwards, and the new
        // grid is checked only after that restart.
        controller.pause().stop();

        LauncherSetting setting = LauncherSettingTest.open();
        LauncherSettingTest.click(setting, "pref_workspace_grid");
        android.app.AlertDialog dialog = LauncherSettingTest.okDialog();
        java.util.List<NumberPicker> pickers = LauncherSettingTest.views(dialog.getWindow().getDecorView(),
                NumberPicker.class, new ArrayList<>());
        // The first picker sets the rows and the second the columns, as the asserted counts of 6
        // rows and 5 columns show.
        pickers.get(0).setValue(6);
        pickers.get(1).setValue(5);
        LauncherSettingTest.ok(dialog);
        controller.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        CellLayout page = Launcher.workspace.getPage(0);
        assertEquals(5, page.getCountX());
        assertEquals(6, page.getCountY());
        assertEquals(LauncherTest.MAIL, ((ItemInfo) page.getChildAt(4, 0).getTag()).intent.getComponent());

        controller.pause().stop(); // the hotseat's grid alone
        LauncherSettingTest.click(setting, "pref_hotseat_grid");
        dialog = LauncherSettingTest.okDialog();
        // Only the hotseat's second picker is changed, to 4, and the hotseat layout then has 4
        // columns.
        LauncherSettingTest.views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<NumberPicker>()).get(1).setValue(4);
        LauncherSettingTest.ok(dialog);
        controller.restart().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((Hotseat) controller.get().findViewById(R.id.hotseat)).getLayout().getCountX());
    }

    @Test
    public void editModesAppsTabTicksTheDesktopsAppsAndThePickerDecidesWhichItShows() {
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        Launcher launcher = LauncherTest.start();
        launcher.openEditMode();
        launcher.editModeView.setCurrentTabByTag(EditModeTabHost.TAB_APPS);
        runBackground();

        // No dialog is left showing. Instead the apps tab starts the picker for result, with the
        // desktop's apps listed in EXTRA_APPS.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Intent picker = Shadows.shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(LauncherTest.MAIL), picker.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS));
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, picker).setup().get();
        // Swapping Mail for Maps in the chooser's selection replaces the desktop icon in place and
        // leaves one child in the cell container. The icon provider then holds Maps' package but
        // not Mail's, and not com.example.map, a prefix of Maps' package.
        chooser.selectedApps.remove(LauncherTest.MAIL);
        chooser.selectedApps.add(LauncherTest.MAPS);
        Shadows.shadowOf(launcher).receiveResult(picker, Activity.RESULT_OK, chooser.getResultData());

        View shown = Launcher.workspace.getPage(0).getChildAt(0, 0);
        assertEquals(LauncherTest.MAPS, ((ItemInfo) shown.getTag()).intent.getComponent());
        assertEquals(1, Launcher.workspace.getPage(0).getCellContainer().getChildCount());
        assertTrue(IconManager.getProvider().containsPackage(LauncherTest.MAPS.getPackageName()));
        assertFalse(IconManager.getProvider().containsPackage(LauncherTest.MAIL.getPackageName()));
        assertFalse(IconManager.getProvider().containsPackage("com.example.map"));
    }

    @Test
    public void thePagesMoveDownWhileTheMenusTopRowShows() {
        Launcher launcher = LauncherTest.start();
        android.view.KeyEvent menuKey = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_MENU);
        launcher.onKeyUp(menuKey.getKeyCode(), menuKey);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The workspace top is expected at the menu row's height rounded down to an even number;
        // for example, a 75-pixel row gives 75 / 2 * 2 = 74. The workspace height stays that of
        // the drag layer, so the pages move rather than shrink. A second menu key hides the row
        // and puts the top back at 0.
        int row = launcher.menuTopView.getHeight();
        int[] xy = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(Launcher.workspace, xy);
        assertTrue(row > 1);
        assertEquals(row / 2 * 2, xy[1]);
        assertEquals(launcher.getDragLayer().getHeight(), Launcher.workspace.getHeight());

        launcher.onKeyUp(menuKey.getKeyCode(), menuKey);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        launcher.getDragLayer().getLocationInDragLayer(Launcher.workspace, xy);
        assertEquals(0, xy[1]);
    }
}
