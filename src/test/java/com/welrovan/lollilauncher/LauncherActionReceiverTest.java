/*
 * Robolectric tests that drive the Launcher through activity results and broadcasts, then check
 * the workspace, the drawer list, the favorites provider and shared preferences. Before each test,
 * setUp reuses LauncherTest's preparation, and every test starts a launcher with
 * LauncherTest.start. Each test then idles the main looper so that posted work and broadcast
 * receivers finish before the assertions. Static fields such as Launcher.workspace,
 * Launcher.showThemeBadge and Launcher.isGuestMode outlive a single launch, and some tests set
 * them directly to get a known starting point.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherActionReceiverTest {

    /**
     * Application context, used for preferences, broadcasts and provider queries.
     */
    private Context context;

    @Before
    public void setUp() {
        // Runs LauncherTest's own preparation, so launchers started here see the same prepared
        // state as that suite.
        new LauncherTest().setUp();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appsChosenInTheDrawerBecomeADesktopFolder() {
        Launcher launcher = LauncherTest.start();
        // Opens the drawer before the result arrives; the next test covers a result that comes in
        // with no drawer open.
        launcher.showAllApps(false, AppsMode.Applications, true);
        // The chosen components go under intent_key_apps and the folder name under
        // intent_key_title; the launcher reads these keys when it handles request 34.
        Intent chosen = new Intent().putParcelableArrayListExtra("intent_key_apps",
                new ArrayList<ComponentName>(Arrays.asList(LauncherTest.MAIL, LauncherTest.MAPS)))
                .putExtra("intent_key_title", "Travel");
        launcher.onActivityResult(34, Activity.RESULT_OK, chosen);
        // Folder creation is posted, so the looper must run before the workspace holds the icon.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The folder is expected in the top-left cell of the first page.
        FolderIcon icon = (FolderIcon) Launcher.workspace.getPage(0).getChildAt(0, 0);
        assertEquals("Travel", icon.getInfo().title);
        assertEquals(2, icon.getFolder().getItemCount());
        assertEquals("Inbox", String.valueOf(icon.getInfo().contents.get(0).title)); // the labels show now, not at the next start
        // Counting favorites rows whose container is the folder's id shows both apps were written
        // as its children, not just drawn on screen; try-with-resources closes the cursor.
        try (Cursor c = context.getContentResolver().query(Favorites.CONTENT_URI, null, "container = ?",
                new String[] { String.valueOf(icon.getInfo().id) }, null)) {
            assertEquals(2, c.getCount());
        }
    }

    @Test
    public void appsChosenBeforeTheLauncherStartedAgainStillBecomeAFolder() {
        Launcher launcher = LauncherTest.start(); // the drawer that opened the picker was the last launcher's
        // showAllApps is never called here, yet request 34 with RESULT_OK must still create the
        // folder.
        launcher.onActivityResult(34, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps",
                new ArrayList<ComponentName>(Arrays.asList(LauncherTest.MAIL))).putExtra("intent_key_title", "Work"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Work", ((FolderIcon) Launcher.workspace.getPage(0).getChildAt(0, 0)).getInfo().title);
    }

    @Test
    public void changedDrawerGroupsKeepHiddenAppsOutOfTheDrawer() {
        // Maps is hidden before the launcher starts; the value is a semicolon-terminated list.
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.putString(context, "pref_hidden_apps", "com.example.maps;");
        Launcher launcher = LauncherTest.start();
        launcher.showAllApps(false, AppsMode.Applications, true);
        // Regrouping the drawer must apply the hidden list again, so of MAIL and MAPS only MAIL
        // may remain.
        Launcher.updateGroupApps(context, null);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, launcher.appsView.apps.size());
        assertEquals(LauncherTest.MAIL, launcher.appsView.apps.get(0).componentName);
    }

    @Test
    public void coveredGestureWidgetIsDeletedAndOnlyItsEntryDropped() {
        Launcher launcher = LauncherTest.start();
        // Id 5 is registered as bound so the test can see it removed once its widget is covered.
        launcher.boundWidgetIds.add(5);
        // One entry per widget in the form component:id; followed by a semicolon, and commit
        // writes it synchronously so the receiver reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("KEY_GESTURE_WIDGET_CN_ID", "com.example.a/com.example.a.W:5;com.example.b/com.example.b.W:6;").commit();
        // The broadcast names only widget a, whose entry carries id 5.
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_GESTURE_COVER_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", new ComponentName("com.example.a", "com.example.a.W")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only a's entry is cut; b's entry with id 6 stays exactly as stored.
        assertEquals("com.example.b/com.example.b.W:6;", PreferenceManager.getDefaultSharedPreferences(context)
                .getString("KEY_GESTURE_WIDGET_CN_ID", ""));
        assertFalse(launcher.boundWidgetIds.contains(5));
        assertTrue(launcher.launcherVisible);
    }

    /**
     * xhdpi and native graphics give the drawables real sizes and pixels, which the size
     * comparison below needs.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void newThemesBadgeTheThemeStoreShortcut() {
        // The theme store shortcut takes cell (0,0) and Mail takes (1,0), an unbadged control.
        ComponentName store = new ComponentName(context, com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity.class);
        LauncherTest.addItem(context, store, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 1, 0);
        LauncherTest.start();
        com.welrovan.lollilauncher.theme.store.config.ThemeConfigService.setThemeNew(context, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Launcher.showThemeBadge);
        // Index 1 of getCompoundDrawables is the top drawable, where the icon sits; only the store
        // shortcut's icon becomes a BitmapIconDrawable.
        assertTrue(((BubbleTextView) Launcher.workspace.getPage(0).getChildAt(0, 0)).getCompoundDrawables()[1]
                instanceof BitmapIconDrawable);
        assertFalse(((BubbleTextView) Launcher.workspace.getPage(0).getChildAt(1, 0)).getCompoundDrawables()[1]
                instanceof BitmapIconDrawable);
        assertEquals(((BubbleTextView) Launcher.workspace.getPage(0).getChildAt(1, 0)).getCompoundDrawables()[1]
                .getIntrinsicWidth(), ((BubbleTextView) Launcher.workspace.getPage(0).getChildAt(0, 0))
                .getCompoundDrawables()[1].getIntrinsicWidth()); // the badged icon is as big as its neighbour
        LauncherTest.start(); // the badge stays while the themes are new
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BubbleTextView) Launcher.workspace.getPage(0).getChildAt(0, 0)).getCompoundDrawables()[1]
                instanceof BitmapIconDrawable);
        Launcher.showThemeBadge = false; // a new process: only the stored flag is left
        // Restarting with the static flag cleared must rebuild the badge from the flag stored by
        // setThemeNew.
        LauncherTest.start();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BubbleTextView) Launcher.workspace.getPage(0).getChildAt(0, 0)).getCompoundDrawables()[1]
                instanceof BitmapIconDrawable);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aThemeAppliedAfterTheColourThemeDrawsTheIconsUnfiltered() throws Exception {
        // The singleton field is private, so reflection is needed to clear it.
        java.lang.reflect.Field instance = IconManager.class.getDeclaredField("instance"); // a new process
        instance.setAccessible(true);
        instance.set(null, null);
        LauncherTest.addItem(context, LauncherTest.MAIL, Favorites.CONTAINER_DESKTOP, 0, 0, 0);
        // The filter is stored before the first launch, but the icon drawn then is still taken as
        // the unfiltered reference.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_color_theme_filter", "3").commit();
        LauncherTest.start();
        int plain = iconPixel();
        // The broadcast applies the stored filter, and the relaunch redraws the icon, whose centre
        // pixel must then differ.
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_COLOR_THEME_SETTING").putExtra("EXTRA_PREF_CHANGE", true));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LauncherTest.start();
        assertFalse(plain == iconPixel());
        // Applying the native theme after the colour theme must undo the filter, so the centre
        // pixel matches the first reading again.
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "native"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        LauncherTest.start();
        assertEquals(plain, iconPixel());
    }

    /**
     * Samples the centre pixel of the top icon at cell (0,0); a 96 by 96 bitmap is read at (48,
     * 48). The cast fails if the icon is not a BitmapDrawable.
     */
    private static int iconPixel() {
        android.graphics.Bitmap icon = ((android.graphics.drawable.BitmapDrawable) ((BubbleTextView) Launcher.workspace
                .getPage(0).getChildAt(0, 0)).getCompoundDrawables()[1]).getBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    @Test
    public void guestModeNeedsThePatternWhenOneIsSet() {
        Launcher launcher = LauncherTest.start();
        // Guest mode is forced off so the broadcast asks to enter it.
        Launcher.isGuestMode = false;
        // With a pattern set, entering guest mode must first start the pattern screen.
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.setUnlockPattern(context, "0124");
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_UNLOCK_GUEST_MODE"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(Launcher.isGuestMode);
        // Started activities are drained until UnlockPatternActivity appears, skipping any others;
        // null ends the search.
        Intent unlock = Shadows.shadowOf(launcher).getNextStartedActivity();
        while (unlock != null && unlock.getComponent() != null
                && !unlock.getComponent().getClassName().endsWith("UnlockPatternActivity")) {
            unlock = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertTrue(unlock != null);
        // A cancelled result for 1105 must leave guest mode off.
        launcher.onActivityResult(1105, Activity.RESULT_CANCELED, null);
        assertFalse(Launcher.isGuestMode);
        LauncherTest.installApp(LauncherTest.MAPS, "Maps"); // hidden from the guest
        com.welrovan.lollilauncher.setting.data.SettingsPrefs.putString(context, "pref_guest_mode_hidden_apps",
                LauncherTest.MAPS.flattenToShortString() + ";");
        // RESULT_OK for 1105 enters guest mode, and the drawer must then leave out Maps, which is
        // on the guest hidden list.
        launcher.onActivityResult(1105, Activity.RESULT_OK, null);
        assertTrue(Launcher.isGuestMode);
        assertFalse(launcher.getDrawerApps().stream().anyMatch(app -> app.componentName.equals(LauncherTest.MAPS)));

        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_UNLOCK_GUEST_MODE"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        unlock = Shadows.shadowOf(launcher).getNextStartedActivity();
        while (!unlock.getComponent().getClassName().endsWith("UnlockPatternActivity")) {
            unlock = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertEquals(1106, unlock.getIntExtra("extra_requestcode_tag", 0)); // leaving takes the pattern too
        // RESULT_OK for 1106 leaves guest mode and brings Maps back into the drawer.
        launcher.onActivityResult(1106, Activity.RESULT_OK, null);
        assertFalse(Launcher.isGuestMode);
        assertTrue(launcher.getDrawerApps().stream().anyMatch(app -> app.componentName.equals(LauncherTest.MAPS)));
    }
}
