/*
 * Tests the colour-theme settings screen and what it does to launcher icons. open launches
 * ColorThemeConfigActivity from a plain activity through its launch method, and lastBroadcast
 * returns the newest intent the application sent. The screen's preferences live in the default
 * shared preferences. OK keeps the edits, broadcasts ACTION_COLOR_THEME_SETTING with
 * EXTRA_PREF_CHANGE telling whether anything was edited, and makes the colour theme current only
 * after edits; Cancel puts the earlier values back. The icon tests compare IconCache bitmap pixels
 * before and after the theme is applied, under native graphics so real pixels are drawn.
 */
package com.welrovan.lollilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.IconCache;
import com.welrovan.lollilauncher.IconManager;
import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherTest;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorThemeTest {

    /**
     * The same application context the activities write through, so preferences read here are the
     * ones the screen saved.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Goes through launch rather than building the activity directly, so the activity gets
     * whatever intent launch puts together.
     */
    private ColorThemeConfigActivity open() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ColorThemeConfigActivity.launch(caller);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ColorThemeConfigActivity.class, started).setup().get();
    }

    private Intent lastBroadcast() {
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last entry is the newest broadcast; the call fails with an index error if nothing
        // was sent.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void okSavesTheEditsAndMakesTheColourThemeCurrent() {
        ColorThemeConfigActivity activity = open();
        ((ListPreference) activity.findPreference("pref_color_theme_filter")).setValue("3");

        // The scale entry has no inline editor; its click listener opens a dialog with a seek bar.
        Preference scale = activity.findPreference("pref_color_app_icon_scale");
        scale.getOnPreferenceClickListener().onPreferenceClick(scale);
        // The seek-bar progress 80 is shown as "100%" and saved as 1.0f, as the checks below show.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.drawerIconSizeseekBar)).setProgress(80);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The summary update is posted to the main thread, so the looper is idled before it is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100%", scale.getSummary());

        // Only OK writes the edits for good and sends the broadcast checked below.
        activity.findViewById(R.id.button_ok).performClick();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals("3", sp.getString("pref_color_theme_filter", "0"));
        assertEquals(1.0f, sp.getFloat("pref_color_app_icon_scale", 0f), 0.001f);
        // After edits the colour theme's package becomes the current theme.
        assertEquals("com.welrovan.lollilauncher.colortheme", SettingsPrefs.getCurrentTheme(context));
        Intent sent = lastBroadcast();
        assertEquals("com.welrovan.lollilauncher.ACTION_COLOR_THEME_SETTING", sent.getAction());
        // The flag is true because the filter and scale were edited before OK.
        assertTrue(sent.getBooleanExtra("EXTRA_PREF_CHANGE", false));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelRevertsTheEditsAndOkWithoutEditsKeepsTheTheme() {
        ColorThemeConfigActivity activity = open();
        ((ListPreference) activity.findPreference("pref_color_theme_below")).setValue("circle");
        // Cancel restores the value held before the edit, here "none".
        activity.findViewById(R.id.button_cancel).performClick();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        assertEquals("none", sp.getString("pref_color_theme_below", null));

        // A fresh screen with no edits: OK sends the flag false, and the current theme stays the
        // launcher's own package name.
        activity = open();
        activity.findViewById(R.id.button_ok).performClick();
        assertFalse(lastBroadcast().getBooleanExtra("EXTRA_PREF_CHANGE", true));
        assertEquals(context.getPackageName(), SettingsPrefs.getCurrentTheme(context));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theColourThemeFiltersTheLauncherIcons() {
        // Every pixel of this app's unthemed icon is pure red, so any other colour proves a filter
        // ran.
        ResolveInfo red = new ResolveInfo() {
            @Override
            public Drawable loadIcon(PackageManager pm) {
                return new ColorDrawable(Color.RED);
            }
        };
        ComponentName app = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        // Pixel (4, 4) is read a little inside the edge, away from any outline.
        assertEquals(Color.RED, new IconCache(context).getIcon(app, red).getPixel(4, 4));

        // commit writes at once, before the next IconCache is built and reads the setting.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_color_theme_filter", "3").commit();
        SettingsPrefs.setIconThemePackage(context, "com.welrovan.lollilauncher.colortheme");
        int tinted = new IconCache(context).getIcon(app, red).getPixel(4, 4);
        // Only a departure from pure red is required; no exact tint is checked.
        assertTrue(Color.red(tinted) < 255 || Color.green(tinted) > 0 || Color.blue(tinted) > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theColourThemeDrawsTheLauncherIconsInItsShapesAndColoursUntilAnotherThemeIsApplied() throws Exception {
        // Resetting the static instance by reflection makes the Launcher built below create its
        // own IconManager and IconCache instead of reusing one left by an earlier test.
        java.lang.reflect.Field instance = IconManager.class.getDeclaredField("instance"); // a new process
        instance.setAccessible(true);
        instance.set(null, null);
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        // Two installed apps give two icons, so the colour each one gets can be compared.
        LauncherTest.installApp(mail, "Inbox");
        LauncherTest.installApp(maps, "Map");
        // Starting the home activity builds the icon cache that IconManager hands out below.
        Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        IconCache icons = IconManager.getInstance().getIconCache();
        // plain is the unthemed pixel near the corner; the theme clears it and the last check
        // expects it back.
        int w = icons.getIcon(mail).getWidth(), plain = icons.getIcon(mail).getPixel(w / 8, w / 8);
        ColorThemeConfigActivity activity = open();
        ((CheckBoxPreference) activity.findPreference("pref_color_theme_color_random")).setChecked(true);
        ((ListPreference) activity.findPreference("pref_color_theme_below")).setValue("circle");
        ((ListPreference) activity.findPreference("pref_color_theme_mask")).setValue("circle");
        ((ListPreference) activity.findPreference("pref_color_theme_upon")).setValue("rounded");
        // OK applies the random colour, the circle below and mask, and the rounded upon layer
        // before the icons are read again.
        activity.findViewById(R.id.button_ok).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The upon outline at the edge, the below circle around the icon scaled and cut to the mask circle, nothing outside.
        Bitmap icon = icons.getIcon(mail);
        // This point, top centre one row in, lies on the outline, and its colour must be one of
        // PRESET_COLORS.
        int color = icon.getPixel(w / 2, 1);
        assertTrue(Arrays.stream(ColorThemeConfigActivity.PRESET_COLORS).anyMatch(c -> c == color));
        // For a 48-pixel icon the points are (24, 1), (8, 8) and (6, 6): the first two carry the
        // theme colour, and the last, nearer the corner, is transparent.
        assertEquals(color, icon.getPixel(w / 6, w / 6));
        assertEquals(0, icon.getPixel(w / 8, w / 8));
        // The maps icon's outline has a different colour from the mail icon's.
        assertNotEquals(color, icons.getIcon(maps).getPixel(w / 2, 1));

        // Applying "native" through ACTION_APPLY_THEME takes the colour theme off, and after
        // idling the corner pixel is the plain one again.
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", "native"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(plain, icons.getIcon(mail).getPixel(w / 8, w / 8));
    }
}
