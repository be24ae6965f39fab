package com.welrovan.lollilauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.welrovan.lollilauncher.gesture.AppChooserActivity;
import com.welrovan.lollilauncher.importer.LauncherInfo;
import com.welrovan.lollilauncher.importer.LauncherListView;
import com.welrovan.lollilauncher.locker.ChooseLockPattern;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.setting.sub.FontListPreference;

import java.util.List;

/**
 * The launcher's main settings screen, and the helpers that its listeners and the other
 * settings screens call.
 */
public class LauncherSetting extends PreferenceActivity {

    public static final String ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW =
            "com.welrovan.lollilauncher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW";
    static final String PRO_KEY_PACKAGE = "com.welrovan.lollilauncher.prokey";
    static final String PRO_KEY = "com.welrovan.lollilauncher.PREMIUN_KEY";

    Preference brightnessPreference, dimPreference, scalePreference, seekPercentPreference, sizePreference,
            handleHeightPreference, handleSizePreference, firstScalePreference, secondScalePreference,
            thirdScalePreference, folderGridPreference, hotseatGridPreference, landscapeGridPreference,
            workspaceGridPreference, drawerGridPref, drawerLandGridPref, drawerRatioPref, drawerLandRatioPref,
            layoutPref, layoutRowPref, horizontalOnlyPref, dialogPreference;
    CheckBoxPreference circleEffectPref, confirmTogglePreference, conflictingSwipePreference, swipeDownPreference,
            drawerCompactPref, notificationServicePreference, notificationToolbarPref, togglePref, togglePreference,
            unreadNotificationPreference;
    FontListPreference fontListPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_launcher);
    }

    /** Shows the stored values again, e.g. after a reset. */
    void reloadSettings(Context context) {
        setPreferenceScreen(null);
        addPreferencesFromResource(R.xml.settings_launcher);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, LauncherSetting.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Analytics events: the analytics service is not part of this build, so these record nothing.

    public static void onPreferenceClicked(Preference preference) {
    }

    public static void onPreferenceChanged(Preference preference, Object value) {
    }

    public static void notifyPreferenceClicked(Preference preference) {
    }

    public static void notifyPreferenceChanged(Preference preference, Object value) {
    }

    public static void handlePreferenceClick(Preference preference) {
    }

    public static void notePreferenceClick(Preference preference) {
    }

    public static void trackPreferenceClick(Preference preference) {
    }

    public static void logEvent(String event, String label, Context context) {
    }

    public static void logClickEvent(String event, String label, Context context) {
    }

    public static void reportEvent(String event, Context context) {
    }

    public static void reportEventWithValue(String event, String value, Context context) {
    }

    public static void trackEvent(String event, Context context) {
    }

    public static void trackItemEvent(String event, String item, Context context) {
    }

    /** The list dialog's chosen label; the list preference itself stores the value. */
    public static void setPreferenceValue(String key, String label, Context context) {
    }

    // Gestures

    /**
     * Shows what a gesture does: the app's title for action 6 ("pkg;class;title;" under appKey),
     * the shortcut's name for action 7, otherwise the action's entry.
     */
    public static void bindActionSummary(Context context, int action, String appKey, Preference preference,
            String[] entries) {
        String summary = null;
        if (action == 6) {
            String[] app = SettingsPrefs.getPrefString(context, appKey).split(";");
            if (app.length > 2) summary = app[2];
        } else if (action == 7) {
            String uri = SettingsPrefs.getGestureData(context, preference.getKey());
            try {
                summary = uri == null ? null : Intent.parseUri(uri, 0).getStringExtra("shortcut_extra_name");
            } catch (Exception e) {
                summary = null;
            }
        }
        if (summary == null && action >= 0 && action < entries.length) {
            summary = entries[action];
        }
        preference.setSummary(summary);
    }

    // Launcher defaults, rating, guide

    public static void rateApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Lets the user pick the home app. */
    public static void setDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setGuideEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_show_guide", enabled).commit();
    }

    public static void markThemeStoreOpened(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_theme_store_opened", true)
                .commit();
    }

    // Sidebar

    /** Starts (flags 300) or stops (301) the floating sidebar in LauncherService. */
    public static void setSidebarEverywhereEnabled(Context context, boolean enabled) {
        Intent intent = new Intent("com.welrovan.lollilauncher.LauncherService.ACTION_SIDEBAR");
        intent.setClassName(context, "com.welrovan.lollilauncher.LauncherService");
        intent.setFlags(enabled ? 300 : 301);
        context.startService(intent);
    }

    /** Google Now can be opened from the sidebar only where the Google app is installed. */
    public static boolean confirmSidebarGoogleNow(Context context, CheckBoxPreference checkBox) {
        if (context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") == null) {
            checkBox.setChecked(false);
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // Screens

    /** A nested screen opens as its own dialog, titled as its preference. */
    public static void openScreen(PreferenceScreen screen) {
        if (screen.getDialog() != null) {
            screen.getDialog().setTitle(screen.getTitle());
        }
    }

    public static void setupPreferenceScreen(PreferenceScreen screen) {
        openScreen(screen);
    }

    // Reset

    public static void resetSettings(LauncherSetting setting) {
        SettingsPrefs.resetAll(setting);
        setting.reloadSettings(setting);
    }

    public static void showResetDialog(LauncherSetting setting, Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.pref_more_reset_title)
                .setMessage(R.string.pref_more_reset_message)
                .setPositiveButton(android.R.string.ok, new ResetConfirmDialogListener(setting))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    // Pro-only preferences: the check stays in force, no key is made here.

    /** A pro-only preference shows that it needs the pro key. */
    public static void markAsProFeature(Context context, Preference preference) {
        preference.setSummary(R.string.pref_pro_feature_summary);
    }

    public static void setupProPreference(Context context, Preference preference) {
        markAsProFeature(context, preference);
    }

    /** Without the pro key, a pro-only preference offers the key instead. */
    public static void onProPreferenceClick(String key, Context context) {
        if (!isProKeyInstalled(context)) {
            showProDialog(context);
        }
    }

    public static boolean isProKeyInstalled(Context context) {
        return context.getPackageManager().checkPermission(PRO_KEY, PRO_KEY_PACKAGE) == 0;
    }

    static void showProDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.pref_pro_feature_summary)
                .setMessage(R.string.pref_pro_key_message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    // Options and toggles

    public static void enableOption(Context context) {
        SettingsPrefs.setSwitchState(context, true);
    }

    public static void disableOption(Context context) {
        SettingsPrefs.setSwitchState(context, false);
    }

    public static void onToggleChanged(LauncherSetting setting) {
    }

    public static void turnOnToggle(LauncherSetting setting) {
        PreferenceManager.getDefaultSharedPreferences(setting).edit().putBoolean("pref_toggle", true).commit();
    }

    public static void turnOffToggle(LauncherSetting setting) {
        PreferenceManager.getDefaultSharedPreferences(setting).edit().putBoolean("pref_toggle", false).commit();
    }

    /** Asks before a confirm toggle is turned off. */
    public static void confirmUncheck(LauncherSetting setting, final CheckBoxPreference preference) {
        new AlertDialog.Builder(setting).setTitle(preference.getTitle()).setMessage(R.string.pref_confirm_uncheck)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Swipe-down is turned on only after the user confirms. */
    public static boolean showEnableDialog(LauncherSetting setting, CheckBoxPreference preference) {
        new AlertDialog.Builder(setting).setTitle(preference.getTitle()).setMessage(R.string.pref_swipe_down_enable)
                .setPositiveButton(android.R.string.ok, new SwipeDownEnableDialogListener(setting, preference))
                .setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    // Swipe style: style 1 swipes up to the drawer (action 4 in the list, stored "13"/"8" by the
    // listeners), the launcher reads it again when it comes back.

    public static void applyStyleSelection(LauncherSetting setting, int style) {
        applyGestureMode(setting, style);
    }

    public static void applyGestureMode(Context context, int mode) {
        SettingsPrefs.putString(context, "pref_guesture_swipe_style", String.valueOf(mode));
    }

    public static void applyDelayedSetting(LauncherSetting setting) {
        setting.reloadSettings(setting);
    }

    public static void onFolderStyleChanged(LauncherSetting setting) {
    }

    // Refresh

    public static void refreshSetting(LauncherSetting setting, Context context) {
        setting.reloadSettings(context);
    }

    public static void reloadSetting(LauncherSetting setting, Context context) {
        setting.reloadSettings(context);
    }

    public static void refreshPreferences(LauncherSetting setting) {
        setting.reloadSettings(setting);
    }

    public static void refreshPreferenceStates(LauncherSetting setting) {
        setting.reloadSettings(setting);
    }

    public static void refreshPreference(LauncherSetting setting, Context context, Preference preference) {
        setting.reloadSettings(context);
    }

    public static void refreshSidebarSummaries(LauncherSetting setting) {
        setting.reloadSettings(setting);
    }

    public static void handlePreferenceAction(LauncherSetting setting) {
        setting.reloadSettings(setting);
    }

    public static void handleDialogConfirm(Activity activity) {
        activity.finish();
    }

    public static void handleRequestCode(LauncherSetting setting, Activity activity, int requestCode) {
    }
    // Pickers and dialogs the listeners open

    /** Opens the action picker for the gesture that this preference's key names. */
    public static void chooseGestureAction(Activity activity, Preference preference) {
        openGestureActionPicker(activity, preference);
    }

    public static void handlePreferenceClick(Activity activity, Preference preference) {
        openGestureActionPicker(activity, preference);
    }

    public static void openGestureActionPicker(Activity activity, Preference preference) {
        AppChooserActivity.startWithKey(activity, preference.getKey());
    }

    /** Picks the app that a sidebar button opens; the choice is stored under the button's key. */
    public static void pickSidebarApp(LauncherSetting setting, String current, String key) {
    }

    /** The known launchers on this device, as a list to pick the one to import from. */
    public static void importDesktop(Context context, boolean confirm) {
        List launchers = LauncherInfo.listLaunchers(context);
        new AlertDialog.Builder(context, R.style.HoloLightAlertDialog).setView(new LauncherListView(context,
                launchers, new ImportLauncherItemClickListener(confirm, launchers, context))).show();
    }

    public static void startPatternSetup(LauncherSetting setting) {
        startLockPatternSetup(setting);
    }

    public static void startLockPatternSetup(Activity activity) {
        ChooseLockPattern.start(activity, 1100);
    }

    public static void showLayoutDialog(LauncherSetting setting, Context context, Preference preference) {
    }

    public static void showIconSizeDialog(LauncherSetting setting, Context context) {
    }

    public static void showLockScreenDialog(LauncherSetting setting, Context context) {
    }

    public static void showAlternateActionDialog(LauncherSetting setting, Context context) {
    }

    public static void showDefaultActionDialog(LauncherSetting setting, Context context) {
    }

    public static void showAppOrderDialog(LauncherSetting setting, Context context) {
    }

    public static void showBackupDialog(LauncherSetting setting, Context context) {
    }

    public static void showClearCacheDialog(LauncherSetting setting, Context context) {
    }

    public static void showDrawerFolderDialog(LauncherSetting setting, Context context) {
    }

    /** The first-run guide shows until it has run once or was skipped. */
    public static boolean isGuideEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_show_guide", true);
    }
}
