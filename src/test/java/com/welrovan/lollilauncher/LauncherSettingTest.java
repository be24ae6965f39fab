/*
 * Robolectric tests that drive the settings activity the way a user would and check what each
 * setting leaves behind. A test builds the screen directly or reaches it from the launcher's menu,
 * clicks a preference, sets pickers or a seek bar in the dialog it opens, confirms, then checks
 * the stored value, the preference summary and, where it matters, the layout of a freshly started
 * launcher. Every helper follows the same pattern: act, run the work posted to the main looper,
 * then read the next started intent or the latest dialog from Robolectric's shadows. Values
 * written through SettingsPrefs before a screen is built are what that screen shows.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingTest {

    /**
     * Builds the settings screen through create, start and resume with no intent, so the launcher
     * and its menu are never involved.
     */
    static LauncherSetting open() {
        return Robolectric.buildActivity(LauncherSetting.class).setup().get();
    }

    /** Settings as a user opens them: the launcher from HOME, the menu, Settings. */
    static LauncherSetting fromHome() {
        Launcher launcher = LauncherTest.start();
        launcher.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        launcher.findViewById(R.id.settings_button).performClick();
        // The menu button's action is run only after the main looper is advanced by
        // Launcher.clickDelay, so a start posted with that delay has run before next reads the
        // started intent.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.clickDelay));
        return next(launcher, LauncherSetting.class);
    }

    /** The screen that the last tap on this one started, which must be of this type. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // Each call takes the next intent off the shadow's queue, so two calls in a row see two
        // different starts. When nothing was started this is null and the next line fails with a
        // NullPointerException rather than an assertion.
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The target is built with the very intent that was started, so any extras it carries
        // reach the new screen.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static void click(LauncherSetting setting, String key) {
        // findPreference returns null for an unknown key, and the next line then fails with a
        // NullPointerException.
        Preference preference = setting.findPreference(key);
        // Takes the same path as a tap on the row, so the preference's own click handling and any
        // listener on it run.
        preference.performClick(setting.getPreferenceScreen());
    }

    static AlertDialog okDialog() {
        // Fails with a ClassCastException when the latest dialog is a plain Dialog rather than an
        // AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** What a list preference does with a chosen entry: asks its listener, then stores it. */
    static void choose(android.preference.PreferenceActivity activity, String key, String value) {
        android.preference.ListPreference list = (android.preference.ListPreference) activity.findPreference(key);
        // The value is stored only when the listener returns true, so a listener that rejects a
        // choice leaves the old value in place. A list with no listener fails here with a
        // NullPointerException.
        if (list.getOnPreferenceChangeListener().onPreferenceChange(list, value)) list.setValue(value);
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button's handler posted, such as saving or refreshing summaries,
        // before the caller checks the results.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth first with each parent before its children, so index 0 is the first
     * view of the type in layout order. The same list is filled and returned so a caller can index
     * it at once.
     */
    static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    @Test
    public void menusSettingsButtonOpensSettings() {
        assertNotNull(fromHome());
    }

    @Test
    public void desktopGridIsSavedShownAndLaidOutByTheLauncher() {
        LauncherSetting setting = open();
        click(setting, "pref_workspace_grid");
        AlertDialog dialog = okDialog();
        List<NumberPicker> pickers = views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The first picker holds rows and the second holds columns, as the assertions on 6 rows
        // and 5 columns show.
        pickers.get(0).setValue(6);
        pickers.get(1).setValue(5);
        ok(dialog);

        assertEquals(6, SettingsPrefs.getWorkspaceRows(setting));
        assertEquals(5, SettingsPrefs.getWorkspaceColumns(setting));
        assertEquals("6 x 5", setting.findPreference("pref_workspace_grid").getSummary());
        LauncherTest.start();
        // A launcher started afterwards lays its first page out with the stored 5 columns.
        assertEquals(5, Launcher.workspace.getPage(0).getCountX());
    }

    @Test
    public void folderGridDialogStartsFromTheFoldersOwnGrid() {
        LauncherSetting setting = open();
        click(setting, "pref_folder_grid");
        // Confirming without touching the pickers stores their starting values, so the summary
        // shows the folder grid's own 3 x 4 rather than the desktop's grid.
        ok(okDialog());
        assertEquals("3 x 4", setting.findPreference("pref_folder_grid").getSummary());
        assertEquals(4, SettingsPrefs.getFolderColumns(setting));
    }

    @Test
    public void landscapeGridOpensAtThePortraitGridAndShowsTheStoredOne() {
        SettingsPrefs.setWorkspaceRows(RuntimeEnvironment.getApplication(), 5);
        LauncherSetting setting = fromHome();
        click(setting, "pref_landscape_grid");
        List<NumberPicker> pickers = views(okDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // With 5 rows stored for the portrait grid, the landscape dialog's first picker opens at
        // 5.
        assertEquals(5, pickers.get(0).getValue());
        pickers.get(1).setValue(6);
        ok(okDialog());

        // A second, newly built screen reads the stored landscape grid for its summary, 5 rows by
        // 6 columns.
        assertEquals("5 x 6", open().findPreference("pref_landscape_grid").getSummary());
    }

    @Test
    public void landscapeGridLaysOutTheDesktopInLandscapeAndTheItemsKeepTheirCells() {
        Context context = RuntimeEnvironment.getApplication();
        // Column 6 lies outside a 4-column portrait grid but inside the 7-column landscape grid
        // set below. MAPS at row 3 lies outside the 3 landscape rows but inside portrait.
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 6, 2);
        LauncherTest.addItem(context, LauncherTest.MAPS, Favorites.CONTAINER_DESKTOP, 0, 1, 3);
        LauncherSetting setting = fromHome();
        click(setting, "pref_landscape_grid");
        List<NumberPicker> pickers = views(okDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        pickers.get(0).setValue(3);
        pickers.get(1).setValue(7);
        ok(okDialog());

        // The new qualifier applies to the next activity built, so the launcher that follows lays
        // out in landscape.
        RuntimeEnvironment.setQualifiers("+land");
        LauncherTest.start();
        CellLayout page = Launcher.workspace.getPage(0);
        assertEquals(7, page.getCountX());
        assertEquals(3, page.getCountY());
        assertNotNull(page.getChildAt(6, 2));
        RuntimeEnvironment.setQualifiers("+port");
        LauncherTest.start();
        // Back in portrait the grid has 4 columns again and MAPS still sits at (1, 3), so saving
        // the landscape grid did not move the stored items.
        assertEquals(4, Launcher.workspace.getPage(0).getCountX());
        assertNotNull(Launcher.workspace.getPage(0).getChildAt(1, 3));
    }

    @Test
    public void iconSizeIsSavedWithItsOffsetAndShownAsPercent() {
        LauncherSetting setting = open();
        click(setting, "pref_icon_scale");
        AlertDialog dialog = okDialog();
        views(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>()).get(0).setProgress(70);
        ok(dialog);

        // A progress of 70 is read back as 1.2 and shown as 120%, which fits a stored scale of
        // (progress + 50) / 100.
        assertEquals(1.2f, SettingsPrefs.getIconScale(setting), 0.001f);
        assertEquals("120%", setting.findPreference("pref_icon_scale").getSummary());
    }

    @Test
    public void toggleIsSavedAndShownOnTheOtherOpenScreenAndLockingTheDesktopTurnsItOff() {
        LauncherSetting setting = open();
        // A second screen is open at the same time to show that a change made on one reaches the
        // other.
        LauncherSetting other = open();
        click(setting, "pref_toggle");
        // The other screen's checkbox reflects the change only once this posted work has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsPrefs.isToggleOn(setting));
        assertTrue(((CheckBoxPreference) other.findPreference("pref_toggle")).isChecked());

        click(setting, "pref_desktop_lock_desktop");
        assertTrue(SettingsPrefs.isDesktopLocked(setting));
        // Locking the desktop also stores the toggle as off.
        assertFalse(SettingsPrefs.isToggleOn(setting));
    }

    @Test
    public void resetReturnsEverySettingToItsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs.setWorkspaceRows(context, 7);
        // A non-default gesture value is written as text so the reset can be seen returning it to
        // 8.
        SettingsPrefs.putString(context, "pref_guesture_swipe_up", "13");
        LauncherSetting setting = open();
        click(setting, "pref_more_reset");
        ok(okDialog());

        assertEquals(4, SettingsPrefs.getWorkspaceRows(context));
        assertEquals(8, SettingsPrefs.getSwipeUpAction(context));
        // The open screen's summary is refreshed to the default 4 x 4 grid without rebuilding the
        // screen.
        assertEquals("4 x 4", setting.findPreference("pref_workspace_grid").getSummary());
    }

    @Test
    public void aListValueStoredAsTextIsReadAsANumberAndNonsenseFallsBack() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs.setSortStyle(context, 3);
        // Sort style is written as an int and read back as the same number.
        assertEquals(3, SettingsPrefs.getAppsSortingMode(context));
        SettingsPrefs.setFolderBackgroundStyle(context, "5");
        // A folder style written as the text "5" is parsed back to the number 5.
        assertEquals(5, SettingsPrefs.getFolderBackgroundStyle(context));
        SettingsPrefs.putString(context, "pref_guesture_pinch_in", "none");
        // Text that cannot be parsed as a number makes the getter return 0.
        assertEquals(0, SettingsPrefs.getPinchInAction(context));
    }

    @Test
    public void footerRateOpensTheStorePageAndShareOffersTheApp() {
        LauncherSetting setting = open();
        Preference footer = setting.findPreference("pref_foot_menu");
        // The footer row is built with getView against the list view and never attached to a
        // window; clicks on its parts still reach their listeners.
        View row = footer.getView(null, setting.getListView());
        row.findViewById(R.id.rate_layout).performClick();
        android.app.Dialog rate = ShadowAlertDialog.getLatestDialog();
        // The five-star button starts a market: link carrying the app's own package.
        rate.findViewById(R.id.button_dialog_rate_5_stars).performClick();
        Intent store = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals("market://details?id=com.welrovan.lollilauncher", store.getDataString());

        row.findViewById(R.id.share_layout).performClick();
        Intent share = Shadows.shadowOf(setting).getNextStartedActivity();
        // Share is offered through a system chooser, not a direct start.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Closes the rate dialog that is still open after the store link was started.
        rate.dismiss();
    }

    @Test
    public void footerLikeUsShowsItsDialogAndVoteOpensTheVotePages() {
        LauncherSetting setting = fromHome();
        View row = setting.findPreference("pref_foot_menu").getView(null, setting.getListView());
        row.findViewById(R.id.like_us_layout).performClick();
        android.app.Dialog likeUs = ShadowAlertDialog.getLatestDialog();
        // The like-us button starts a web page, and the later button only dismisses the dialog.
        likeUs.findViewById(R.id.button_theme_likeus).performClick();
        assertEquals("https://www.facebook.com/examplepage", Shadows.shadowOf(setting).getNextStartedActivity().getDataString());
        likeUs.findViewById(R.id.button_later).performClick();
        assertFalse(likeUs.isShowing());

        row.findViewById(R.id.vote_layout).performClick();
        // The vote row starts ImproveVoteActivity; next fails if anything else was started.
        next(setting, com.welrovan.vote.ImproveVoteActivity.class);
    }

    @Test
    public void settingsOpenTheCommonSettingsAndTheDesktopImport() {
        LauncherSetting setting = fromHome();
        click(setting, "pref_common");
        next(setting, com.welrovan.lollilauncher.setting.pref.CommonPrefActivity.class);
        click(setting, "pref_import_desktop");
        // The import entry shows an alert dialog whose content view is a LauncherListView.
        assertTrue(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()
                instanceof com.welrovan.lollilauncher.importer.LauncherListView);
    }

    @Test
    public void checkForUpdatesOpensTheLaunchersStorePage() {
        LauncherSetting setting = open();
        click(setting, "pref_check_update");
        Intent check = Shadows.shadowOf(setting).getNextStartedActivity();
        // Only create runs on the update screen, because it starts the store page and finishes
        // from onCreate, as the two assertions check.
        android.app.Activity update = Robolectric.buildActivity(
                com.welrovan.lollilauncher.update.CheckUpdateActivity.class, check).create().get();
        assertEquals("https://play.google.com/store/apps/details?id=com.welrovan.lollilauncher",
                Shadows.shadowOf(update).getNextStartedActivity().getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void helpOpensTheHelpPage() {
        LauncherSetting setting = fromHome();
        click(setting, "pref_help");
        assertNotNull(next(setting, com.welrovan.lollilauncher.util.HelpActivity.class).findViewById(R.id.help_webview));
    }

    @Test
    public void smallDrawerIconsAddAColumnScaleTheDrawerAndTurnCompactOn() {
        Context context = RuntimeEnvironment.getApplication();
        LauncherTest.start();
        LauncherSetting setting = open();
        // The smallest drawer size, "0", is chosen with the launcher already started.
        choose(setting, "pref_drawer_size", "0");

        assertEquals("0", SettingsPrefs.getPrefString(context, "pref_drawer_size"));
        assertEquals("80%", setting.findPreference("pref_drawer_ratio").getSummary());
        assertEquals("5 x 5", setting.findPreference("pref_drawer_grid").getSummary());
        assertEquals("2 x 5", setting.findPreference("pref_drawer_land_grid").getSummary());
        assertTrue(((CheckBoxPreference) setting.findPreference("pref_drawer_compact")).isChecked());
        // One choice changes several linked settings at once: ratio 80%, a 5 x 5 portrait grid, a
        // 2 x 5 landscape grid, compact mode on and 5 columns in the screen's drawer grid.
        assertEquals(5, setting.drawerGrid.drawerColumns);
    }

    @Test
    public void defaultHomeAppAsksTheSystemAgainAndLeavesTheResetActivityOff() {
        LauncherSetting setting = open();
        click(setting, "pref_default_launcher");
        ok((AlertDialog) ShadowAlertDialog.getLatestDialog());
        Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirming starts a HOME intent, so the system asks again which app is the home screen.
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The HomeReset component is left disabled after the HOME intent has been sent.
        assertEquals(android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                setting.getPackageManager().getComponentEnabledSetting(new android.content.ComponentName(setting,
                        com.welrovan.lollilauncher.setting.sub.HomeReset.class)));
    }

    @Test
    public void drawerFolderEntryAsksForTheProKeyBeforeItsAppPicker() {
        LauncherTest.start();
        LauncherSetting setting = open();
        click(setting, "pref_drawer_folder");
        // The dialog is titled with the pro-key string and nothing is started for a result, so the
        // app picker has not opened.
        assertEquals(setting.getString(R.string.kk_launcher_prime), Shadows.shadowOf(okDialog()).getTitle());
        assertEquals(null, Shadows.shadowOf(setting).getNextStartedActivityForResult());
    }

    @Test
    public void aBackupRestoresTheSettingsItHeld() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs.setWorkspaceRows(context, 6);
        SettingsPrefs.setFirstScale(context, 1.3f);
        LauncherSetting setting = open();
        click(setting, "pref_more_backup");
        // The first backup stores 6 rows and a scale of 1.3; the lines after it change the live
        // values so the restore can be told apart.
        ok((AlertDialog) ShadowAlertDialog.getLatestDialog());
        SettingsPrefs.setWorkspaceRows(context, 3);
        SettingsPrefs.putString(context, "pref_guesture_swipe_up", "13");

        click(setting, "pref_more_backup");
        AlertDialog backup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The neutral button of the backup dialog opens a list of stored backups, and the first
        // entry is picked below.
        backup.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ok((AlertDialog) ShadowAlertDialog.getLatestDialog());

        assertEquals(6, SettingsPrefs.getWorkspaceRows(context));
        assertEquals(1.3f, SettingsPrefs.getIconScale(context), 0.001f);
        // The swipe-up value set after the backup goes back to 8, the value it had when the backup
        // was taken.
        assertEquals(8, SettingsPrefs.getSwipeUpAction(context));
        // The open screen's grid summary is refreshed to the restored 6 rows next to the unchanged
        // 4 columns.
        assertEquals("6 x 4", setting.findPreference("pref_workspace_grid").getSummary());
    }

    @Test
    public void theStoreOpensFromSettingsAndIsMarkedVisited() {
        LauncherSetting setting = open();
        click(setting, "pref_theme_store");
        Intent store = Shadows.shadowOf(setting).getNextStartedActivity();
        // The store screen is checked by class name as a string rather than as a class literal.
        assertEquals("com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity", store.getComponent().getClassName());
        // Opening the store also sets a flag in the default shared preferences.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(setting)
                .getBoolean("pref_theme_store_opened", false));
        // Each store entry of the theme screen opens it.
        PreferenceScreen theme = (PreferenceScreen) setting.findPreference("pref_screen_theme");
        // Only children whose key is pref_theme_store are checked; the loop passes when there are
        // none.
        for (int i = 0; i < theme.getPreferenceCount(); i++) {
            if ("pref_theme_store".equals(theme.getPreference(i).getKey())) {
                assertNotNull(theme.getPreference(i).getOnPreferenceClickListener());
            }
        }
    }

    @Test
    public void aCircleEffectChecksTheCircleBoxAndTurnsTheEffectColourBlack() {
        LauncherSetting setting = open();
        choose(setting, "pref_effect_style", "CircleSpeedy");
        // The circle effect checks the circle box and stores opaque black as the effect colour.
        assertTrue(((CheckBoxPreference) setting.findPreference("pref_effect_circle")).isChecked());
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(setting);
        assertEquals(0xff000000, prefs.getInt("pref_effect_color", 0));

        // Clicking the box again clears it, stores Zoom as the style and opaque white as the
        // colour.
        click(setting, "pref_effect_circle");
        assertEquals("Zoom", prefs.getString("pref_effect_style", null));
        assertEquals(0xffffffff, prefs.getInt("pref_effect_color", 0));
    }

    @Test
    public void folderStyleImageIsPickedAndKeptAsTheFoldersBackground() throws Exception {
        LauncherSetting setting = open();
        choose(setting, "pref_folder_background_style", "5");
        // Style 5 asks for an image through a chooser started for a result.
        Intent pick = Shadows.shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        android.net.Uri image = android.net.Uri.parse("content://media/picked/1");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A real 4 x 4 PNG is encoded so that the image read from the content URI can actually be
        // decoded.
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        Shadows.shadowOf(setting.getContentResolver()).registerInputStream(image, new java.io.ByteArrayInputStream(png.toByteArray()));
        // Hands the picked URI back as a successful result; the screen then stores the image as
        // the folders' custom background.
        Shadows.shadowOf(setting).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(com.welrovan.lollilauncher.util.FolderDrawables.getCustomBackground(setting.getResources())
                instanceof android.graphics.drawable.BitmapDrawable);
    }
}
