/*
 * Tests IconThemeApplyActivity and the icon-theme picker in LauncherSetting. request resolves the
 * APPLY_ICON_THEME action through the package manager, names the found activity explicitly and
 * builds it with the theme package in EXTRA_PKG. The activity asks for confirmation in a dialog
 * that names the theme's label. Its positive button makes the package the current theme and
 * finishes with RESULT_OK; its negative button leaves the launcher's own package current and
 * finishes with RESULT_CANCELED. The last test registers an activity answering the themes action
 * and checks that the settings list offers it and starts the apply activity for its package.
 */
package com.welrovan.lollilauncher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class IconThemeApplyTest {

    /**
     * The application context whose package manager the shadows below change.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private IconThemeApplyActivity request(String pkg) {
        Intent intent = new Intent("com.welrovan.lollilauncher.theme.APPLY_ICON_THEME");
        intent.putExtra("com.welrovan.lollilauncher.theme.EXTRA_PKG", pkg);
        // The launcher's own activity must be declared for this action; otherwise target is null
        // and the next line throws.
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, 0);
        // The resolved class is set on the intent so buildActivity gets the same intent the system
        // would deliver.
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return Robolectric.buildActivity(IconThemeApplyActivity.class, intent).setup().get();
    }

    @Test
    public void aThemeAppHasItsIconThemeAppliedOnConfirm() {
        // Only a package with a label is needed; the dialog text is looked up by that label.
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.example.icons.round";
        theme.applicationInfo = new ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        theme.applicationInfo.nonLocalizedLabel = "Round Icons";
        Shadows.shadowOf(context.getPackageManager()).installPackage(theme);

        IconThemeApplyActivity activity = request(theme.packageName);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The confirmation message must contain the theme app's label.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Round Icons"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Applying the theme goes through the main thread, so the looper is idled before the
        // result is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.example.icons.round", SettingsPrefs.getCurrentTheme(context));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelKeepsTheCurrentTheme() {
        // The package is never installed; cancelling must work without it.
        IconThemeApplyActivity activity = request("com.example.icons.missing");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The current theme stays at the launcher's own package name, as it is with no theme
        // applied.
        assertEquals(context.getPackageName(), SettingsPrefs.getCurrentTheme(context));
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void settingsListTheIconThemesAndApplyTheChosenOne() {
        // The picker finds theme apps through an activity answering
        // com.welrovan.lollilauncher.themes, so an exported activity with that filter is
        // registered instead of a bare package.
        ActivityInfo theme = new ActivityInfo();
        theme.packageName = "com.example.icons.square";
        theme.name = "com.example.icons.square.Theme";
        theme.applicationInfo = new ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        theme.nonLocalizedLabel = "Square Icons";
        theme.exported = true;
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        pm.addOrUpdateActivity(theme);
        pm.addIntentFilterForActivity(new ComponentName(theme.packageName, theme.name),
                new IntentFilter("com.welrovan.lollilauncher.themes"));

        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        Preference entry = settings.findPreference("pref_icon_theme");
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        ListView themes = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Exactly one row: the registered theme activity.
        assertEquals(1, themes.getAdapter().getCount());
        // Tapping row 0 starts IconThemeApplyActivity with the chosen package in EXTRA_PKG.
        themes.performItemClick(themes.getAdapter().getView(0, null, themes), 0, 0);

        Intent apply = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(IconThemeApplyActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("com.example.icons.square", apply.getStringExtra("com.welrovan.lollilauncher.theme.EXTRA_PKG"));
    }
}
