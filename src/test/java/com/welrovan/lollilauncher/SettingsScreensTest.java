/*
 * Robolectric tests that drive the launcher's preference screens as a user would, then check what
 * the screens store, display and start. Screens are built directly through open, or from the
 * intent that an earlier screen started, and click clicks a preference on its own screen. Where a
 * test needs it, it seeds SettingsPrefs or the package manager first. It then clicks or chooses
 * values and reads back summaries, started activities or services, shown dialogs and stored prefs.
 * Answers from started activities are fed back with receiveResult, and LauncherSettingTest helpers
 * open the main settings and answer dialogs.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.welrovan.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.setting.pref.CommonPrefActivity;
import com.welrovan.lollilauncher.setting.pref.CommonSecurityAndPrivacyPrefActivity;
import com.welrovan.lollilauncher.setting.pref.DesktopScreenManagementPrefActivity;
import com.welrovan.lollilauncher.setting.pref.DrawerSortingPrefActivity;
import com.welrovan.lollilauncher.setting.pref.SidebarEverywherePrefActivity;
import com.welrovan.lollilauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;
import com.welrovan.lollilauncher.setting.pref.GestureAndButtonsPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Builds the activity through Robolectric's setup, so it is created, started and resumed
     * before the test touches its preferences. It gets no starting intent, so screens that need
     * the intent another screen started are built with buildActivity(type, intent) instead.
     */
    static <T extends PreferenceActivity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Looks the preference up by key and clicks it on its screen. A key that is not on the screen
     * makes findPreference return null, and the call then throws a NullPointerException.
     */
    static void click(PreferenceActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
    }

    @Test
    public void gestureSummariesShowTheChosenActionOrApp() {
        Context context = RuntimeEnvironment.getApplication();
        // The values are stored before the screen opens, because the summaries asserted below are
        // read when the screen is built. For swipe up, the test expects the label field of the
        // stored app string, Mail, as the summary, not an action name.
        SettingsPrefs.putString(context, "pref_guesture_swipe_up", "6");
        SettingsPrefs.putString(context, "pref_guesture_swipe_up_string", "com.example.mail;com.example.mail.Inbox;Mail;");
        SettingsPrefs.putString(context, "pref_guesture_swipe_down", "4");
        GestureAndButtonsPrefActivity screen = open(GestureAndButtonsPrefActivity.class);

        assertEquals("Mail", screen.findPreference("pref_guesture_swipe_up").getSummary());
        assertEquals("App drawer", screen.findPreference("pref_guesture_swipe_down").getSummary());
        // Clicking a gesture starts the app chooser rather than showing a dialog, and the chooser
        // gets the gesture's key in the preference_key extra.
        click(screen, "pref_guesture_swipe_down");
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.welrovan.lollilauncher.gesture.AppChooserActivity", picker.getComponent().getClassName());
        assertEquals("pref_guesture_swipe_down", picker.getStringExtra("preference_key"));
    }

    @Test
    public void withoutTheProKeyAProGestureOffersTheKeyAndKeepsNoChoice() {
        // Reaches the gesture screen through the intent that the main settings started from the
        // home screen, and no pro key is unlocked anywhere in this test.
        LauncherSetting setting = LauncherSettingTest.fromHome();
        LauncherSettingTest.click(setting, "pref_gesture_and_buttons");
        GestureAndButtonsPrefActivity screen = LauncherSettingTest.next(setting, GestureAndButtonsPrefActivity.class);
        click(screen, "pref_guesture_pinch_in");
        // A pro-only gesture starts no chooser; the latest dialog carries the
        // R.string.kk_launcher_prime title instead.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        assertEquals(screen.getString(R.string.kk_launcher_prime),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The pro-only double-tap box is clicked as well, and the assertion requires that click to
        // leave it unchecked.
        click(screen, "pref_guesture_desktop_double_tap_to_turn_off_screen");
        assertFalse(((CheckBoxPreference) screen.findPreference("pref_guesture_desktop_double_tap_to_turn_off_screen")).isChecked());
    }

    @Test
    public void homeButtonScreenOffAsksForDeviceAdminAndIsCheckedOnlyWhenGranted() {
        // Unlocks the home-button option first. The click below then shows a dialog, and the box
        // has to stay unchecked until admin rights are granted.
        SettingsPrefs.unlockHomeButtonOff(RuntimeEnvironment.getApplication());
        GestureAndButtonsPrefActivity screen = open(GestureAndButtonsPrefActivity.class);
        click(screen, "pref_guesture_home_button_to_turn_off_screen");
        CheckBoxPreference box = (CheckBoxPreference) screen.findPreference("pref_guesture_home_button_to_turn_off_screen");
        assertFalse(box.isChecked());
        // Accepting this dialog is what starts the device-admin request that is read next.
        LauncherSettingTest.ok((AlertDialog) ShadowAlertDialog.getLatestDialog());

        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // The admin request must name DeviceAdminHomeButtonReceiver as its component.
        assertEquals(new ComponentName(screen, DeviceAdminHomeButtonReceiver.class),
                request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        // The same request is answered twice: RESULT_CANCELED must leave the box unchecked, and
        // only the later RESULT_OK checks it.
        Shadows.shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(box.isChecked());
        Shadows.shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(box.isChecked());
    }

    @Test
    public void desktopScreenManagementLocksTheDesktopAndExplainsAddingPages() {
        Context context = RuntimeEnvironment.getApplication();
        // The switch state is turned on first, so the assertion below can show that locking the
        // desktop turns the toggle off.
        SettingsPrefs.setSwitchState(context, true);
        LauncherSetting setting = LauncherSettingTest.open();
        LauncherSettingTest.click(setting, "pref_desktop_screen_management");
        Intent started = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(DesktopScreenManagementPrefActivity.class.getName(), started.getComponent().getClassName());

        // Built from the intent that the main settings started, so the screen receives whatever
        // extras that intent carries.
        DesktopScreenManagementPrefActivity screen = Robolectric.buildActivity(DesktopScreenManagementPrefActivity.class,
                started).setup().get();
        click(screen, "pref_desktop_lock_desktop");
        assertTrue(SettingsPrefs.isDesktopLocked(context));
        assertFalse(SettingsPrefs.isToggleOn(context));
        // The how-to entry only shows a dialog, and the test checks just that the dialog is
        // showing.
        click(screen, "pref_destop_how_to_add_desktop");
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerSortingStoresTheModeAndTheCustomOrderComesBackFromItsEditor() {
        Context context = RuntimeEnvironment.getApplication();
        DrawerSortingPrefActivity screen = open(DrawerSortingPrefActivity.class);
        // With no orientation stored, the summary reads Horizontal.
        assertEquals("Horizontal", screen.findPreference("pref_drawer_slide_orientation").getSummary());
        // Choosing mode 1 stores it at once and disables the quick A-Z bar preference.
        LauncherSettingTest.choose(screen, "pref_apps_sort_new_second", "1");
        assertEquals(1, SettingsPrefs.getAppsSortingMode(context));
        assertFalse(screen.findPreference("pref_drawer_enable_quick_A_Z_bar").isEnabled());

        // Choosing 3 does not store the mode: it stays 1 and the editor activity is started. Only
        // the editor's RESULT_OK answer makes it 3. Choosing 0 afterwards enables the A-Z bar
        // again.
        LauncherSettingTest.choose(screen, "pref_apps_sort_new_second", "3");
        assertEquals(1, SettingsPrefs.getAppsSortingMode(context));
        ShadowActivity.IntentForResult editor = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.welrovan.draggablegridviewpager.DraggableGridViewPagerTestActivity",
                editor.intent.getComponent().getClassName());
        Shadows.shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, null);
        assertEquals(3, SettingsPrefs.getAppsSortingMode(context));

        LauncherSettingTest.choose(screen, "pref_apps_sort_new_second", "0");
        assertTrue(screen.findPreference("pref_drawer_enable_quick_A_Z_bar").isEnabled());
    }

    @Test
    public void sidebarEverywhereStartsTheFloatingSidebarAndSavesTheHandleOpacity() {
        Context context = RuntimeEnvironment.getApplication();
        SidebarEverywherePrefActivity screen = open(SidebarEverywherePrefActivity.class);
        // Enabling the drag handle starts a service with the sidebar action, and the test expects
        // flags of 300 on that intent.
        click(screen, "drag_handle_enable");
        Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.welrovan.lollilauncher.LauncherService.ACTION_SIDEBAR", service.getAction());
        assertEquals(300, service.getFlags());

        // The change listener is called directly with the string 55, and the stored opacity reads
        // back as the int 55.
        screen.findPreference("drag_handle_opacity").getOnPreferenceChangeListener()
                .onPreferenceChange(screen.findPreference("drag_handle_opacity"), "55");
        assertEquals(55, SettingsPrefs.getDragHandleOpacity(context));
    }

    @Test
    public void aSidebarButtonShowsTheAppPickedForIt() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers an activity labelled Shoot in the shadow package manager, so that the
        // package;class value stored below can resolve to a label.
        android.content.pm.ActivityInfo app = new android.content.pm.ActivityInfo();
        app.packageName = "com.example.cam";
        app.name = "com.example.cam.Shoot";
        app.nonLocalizedLabel = "Shoot";
        app.applicationInfo = new android.content.pm.ApplicationInfo();
        app.applicationInfo.packageName = app.packageName;
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateActivity(app);
        LauncherSetting setting = LauncherSettingTest.open();
        LauncherSettingTest.click(setting, "pref_sidebar_camera");
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(setting).getNextStartedActivityForResult();
        assertEquals("pref_sidebar_camera", picker.intent.getStringExtra("extra_pref_key"));

        // The pref is written before the result is delivered. The result carries no data, so the
        // summary asserted afterwards can only come from this stored value.
        SettingsPrefs.putString(context, "pref_sidebar_camera", "com.example.cam;com.example.cam.Shoot");
        Shadows.shadowOf(setting).receiveResult(picker.intent, Activity.RESULT_OK, null);
        assertEquals("Shoot", setting.findPreference("pref_sidebar_camera").getSummary().toString());
    }

    @Test
    public void theCustomOrderIsSetWithoutTheKeyFromTheSortListAndFromAppOrder() {
        Context context = RuntimeEnvironment.getApplication();
        LauncherSetting setting = LauncherSettingTest.fromHome();
        // Opens app order from the main settings. Pressing done in its editor stores sorting mode
        // 3 although no pro key was unlocked.
        LauncherSettingTest.click(setting, "pref_app_order");
        LauncherSettingTest.next(setting, DraggableGridViewPagerTestActivity.class).findViewById(R.id.done).performClick();
        assertEquals(3, SettingsPrefs.getAppsSortingMode(context));

        LauncherSettingTest.click(setting, "pref_drawer_sorting");
        DrawerSortingPrefActivity screen = LauncherSettingTest.next(setting, DrawerSortingPrefActivity.class);
        // Mode 0 is chosen first; then the list dialog is opened by a click and row 3 is picked.
        // Idling the main looper lets the work posted by that pick start the editor that next
        // fetches.
        LauncherSettingTest.choose(screen, "pref_apps_sort_new_second", "0");
        click(screen, "pref_apps_sort_new_second");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        LauncherSettingTest.next(screen, DraggableGridViewPagerTestActivity.class).findViewById(R.id.done).performClick();
        assertEquals(3, SettingsPrefs.getAppsSortingMode(context));
    }

    @Test
    public void theLabelFontChosenIsStoredAndLoadedForTheLabels() {
        // A scanned font whose app is gone loads no typeface; the row after it still shows its own.
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_scanned_fonts", "com.gone;fonts/a.ttf;a;normal;Gone\n;;serif;bold;Bold\n").commit();
        // Any AsyncTask work the font dialog starts runs at once on the calling thread, so the
        // rows are filled before they are read.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        LauncherSetting setting = LauncherSettingTest.open();
        LauncherSettingTest.click(setting, "pref_theme_font");
        AlertDialog list = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.widget.ListView rows = list.getListView();
        // Six rows are expected with the two scanned entries above, and row 4's title must not be
        // in bold serif.
        assertEquals(6, rows.getAdapter().getCount());
        assertFalse(android.graphics.Typeface.create("serif", android.graphics.Typeface.BOLD).equals(((android.widget.TextView)
                rows.getAdapter().getView(4, null, rows).findViewById(R.id.titleId)).getTypeface()));
        // Picking row 1 stores a font whose summary reads Serif and which FontScanner then loads
        // as plain serif.
        list.getListView().performItemClick(null, 1, 1);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Serif", setting.findPreference("pref_theme_font").getSummary());
        assertEquals(android.graphics.Typeface.create("serif", android.graphics.Typeface.NORMAL),
                com.welrovan.lollilauncher.font.FontScanner.getTypeface(setting));
    }

    @Test
    public void securityOpensBehindThePatternAndSavesTheLockedApps() {
        Context context = RuntimeEnvironment.getApplication();
        // With an unlock pattern set, opening security first starts an unlock screen for result
        // with request code 1102, and only a RESULT_OK answer starts the security screen.
        SettingsPrefs.setUnlockPattern(context, "012");
        CommonPrefActivity common = open(CommonPrefActivity.class);
        click(common, "pref_security_and_privacy");
        ShadowActivity.IntentForResult unlock = Shadows.shadowOf(common).getNextStartedActivityForResult();
        assertEquals(1102, unlock.requestCode);
        Shadows.shadowOf(common).receiveResult(unlock.intent, Activity.RESULT_OK, null);
        Intent security = Shadows.shadowOf(common).getNextStartedActivity();
        assertEquals(CommonSecurityAndPrivacyPrefActivity.class.getName(), security.getComponent().getClassName());

        CommonSecurityAndPrivacyPrefActivity screen = Robolectric.buildActivity(CommonSecurityAndPrivacyPrefActivity.class,
                security).setup().get();
        click(screen, "pref_common_select_application");
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        // The app chooser answers through the intent_key_apps extra, and the joined string is
        // stored exactly as given.
        assertEquals(68, chooser.requestCode);
        Shadows.shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_apps", "com.example.mail/.Inbox;com.example.maps/.Map;"));
        assertEquals("com.example.mail/.Inbox;com.example.maps/.Map;", SettingsPrefs.getSelectedApps(context));
    }

    @Test
    public void commonSwipeStyleShowsTheStyleChosen() {
        CommonPrefActivity common = open(CommonPrefActivity.class);
        // Value 2 is stored as gesture mode 2 but is summarized as Style 3, so the values count
        // from zero while the labels count from one.
        LauncherSettingTest.choose(common, "pref_guesture_swipe_style", "2");
        assertEquals(2, SettingsPrefs.getGestureMode(common));
        assertEquals("Style 3: swipe up opens the launcher menu", common.findPreference("pref_guesture_swipe_style").getSummary());
    }

    @Test
    public void hiddenAppsChosenInSettingsAreSavedAsOneList() {
        LauncherSetting setting = LauncherSettingTest.open();
        LauncherSettingTest.click(setting, "pref_hidden_apps");
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(33, chooser.requestCode);
        // Here intent_key_apps carries a string list, not the joined string of the security
        // chooser. The stored hidden apps put a semicolon after each package, so two packages give
        // com.example.mail;com.example.maps; as the result.
        java.util.ArrayList<String> apps = new java.util.ArrayList<String>(java.util.Arrays.asList("com.example.mail", "com.example.maps"));
        Shadows.shadowOf(setting).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("intent_key_apps", apps));
        assertEquals("com.example.mail;com.example.maps;", SettingsPrefs.getHiddenApps(setting));
    }

    @Test
    public void theSidebarMenuReachesTheCombinedScreenWhereAFullScreenStyleSavesItsColour() {
        Context context = RuntimeEnvironment.getApplication();
        // Checks that the screen's action name resolves through the package manager to the
        // combined sidebar screen.
        Intent open = new Intent("com.welrovan.lollilauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity");
        android.content.pm.ResolveInfo screenInfo = context.getPackageManager().resolveActivity(open, 0);
        assertEquals(SidebarInlauncherAndEverywherePrefActivity.class.getName(), screenInfo.activityInfo.name);

        SidebarInlauncherAndEverywherePrefActivity screen = open(SidebarInlauncherAndEverywherePrefActivity.class);
        // Choosing full screen stores the mode and also writes the full-screen background colour
        // into the in-launcher colour pref. A launcher started afterwards shows that colour on its
        // list background.
        LauncherSettingTest.choose(screen, "pref_sidebar_style", "full screen");
        assertEquals("full screen", SettingsPrefs.getSidebarDisplayMode(context));
        assertEquals(context.getResources().getColor(R.color.sidebar_background_color_full_screen),
                android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt("pref_side_bar_inlauncher_background_color", 0));
        assertEquals(context.getResources().getColor(R.color.sidebar_background_color_full_screen), ((android.graphics.drawable.ColorDrawable)
                LauncherTest.start().findViewById(android.R.id.list).getBackground()).getColor());

        click(screen, "pref_side_bar_background_color");
        // The colour picker is taken as the second-to-last dialog shown, not the latest one.
        android.app.Dialog picker = org.robolectric.shadows.ShadowDialog.getShownDialogs().get(
                org.robolectric.shadows.ShadowDialog.getShownDialogs().size() - 2);
        java.util.List<android.widget.LinearLayout> rows = LauncherSettingTest.views(picker.getWindow().getDecorView(),
                android.widget.LinearLayout.class, new java.util.ArrayList<>());
        android.widget.LinearLayout swatches = null;
        // The swatch row is the last LinearLayout with exactly eight children. If none has eight,
        // swatches stays null and the click throws.
        for (android.widget.LinearLayout row : rows) if (row.getChildCount() == 8) swatches = row;
        swatches.getChildAt(3).performClick();
        // A pro-only colour is kept only with the pro key.
        assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .contains("pref_side_bar_background_color"));
    }
}
