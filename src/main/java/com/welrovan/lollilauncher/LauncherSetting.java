/*
 * Shows and edits the launcher's settings. onCreate inflates the screen through bindPreferences,
 * which loads the stored grid sizes into deviceProfile, shows them as summaries and hangs a click
 * or change listener on each preference; it also registers a receiver for ACTION_TOGGLE_CHANGED,
 * removed in onDestroy. Seek-bar and grid entries are handled in onPreferenceTreeClick, which
 * builds a dialog with seekDialog or showLayoutDialog and hands the bar or pickers to an OK
 * listener. The static helpers open pickers and dialogs, broadcast toggle changes, rebuild the
 * screen through reloadSettings, and save or restore all shared preferences as JSON files.
 * onActivityResult takes back the results of pickers started with request codes.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.lollilauncher.gesture.AppChooserActivity;
import com.welrovan.lollilauncher.importer.LauncherInfo;
import com.welrovan.lollilauncher.importer.LauncherListView;
import com.welrovan.lollilauncher.locker.ChooseLockPattern;
import com.welrovan.lollilauncher.hide.ChoseNotificationAppActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.setting.sub.FontListPreference;
import com.welrovan.lollilauncher.setting.sub.HomeReset;
import com.welrovan.lollilauncher.setting.sub.IconListPreference;
import com.welrovan.lollilauncher.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The launcher's main settings screen, and the helpers that its listeners and the other
 * settings screens call.
 */
public class LauncherSetting extends PreferenceActivity {

    public static final String ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW =
            "com.welrovan.lollilauncher.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW";
    /**
     * Checked together with PRO_KEY in onProPreferenceClick.
     */
    static final String PRO_KEY_PACKAGE = "com.welrovan.lollilauncher.prokey";
    static final String PRO_KEY = "com.welrovan.lollilauncher.PREMIUN_KEY";

    /**
     * enableOption and disableOption send it, and the receiver registered in onCreate listens for
     * it, so an open settings screen also hears changes it made itself.
     */
    public static final String ACTION_TOGGLE_CHANGED = "com.welrovan.lollilauncher.ACTION_TOGGLE_CHANGED";

    /**
     * Assigned by bindPreferences and assigned again on every reloadSettings;
     * onPreferenceTreeClick compares against them by identity, so they must come from the screen
     * on show.
     */
    Preference brightnessPreference, dimPreference, scalePreference, seekPercentPreference, sizePreference,
            handleHeightPreference, handleSizePreference, firstScalePreference, secondScalePreference,
            thirdScalePreference, folderGridPreference, hotseatGridPreference, landscapeGridPreference,
            workspaceGridPreference, drawerGridPref, drawerLandGridPref, drawerRatioPref, drawerLandRatioPref,
            layoutPref, layoutRowPref, horizontalOnlyPref, dialogPreference;
    CheckBoxPreference circleEffectPref, confirmTogglePreference, conflictingSwipePreference, swipeDownPreference,
            drawerCompactPref, notificationServicePreference, notificationToolbarPref, togglePref, togglePreference,
            unreadNotificationPreference;
    FontListPreference fontListPref;
    IconListPreference effectStylePref;
    ColorPickerPreference effectColorPref;
    /** The grid sizes the grid dialogs change. */
    final Grid deviceProfile = new Grid();
    final Grid drawerGrid = new Grid();
    /**
     * Kept so that onDestroy unregisters the same instance it registered.
     */
    private SettingsRefreshReceiver refreshReceiver;

    /**
     * hotseatColumns is a float; the summaries and pickers cast it to int.
     */
    static final class Grid {
        int workspaceRows, workspaceColumns, hotseatRows, landscapeRows, landscapeColumns, folderRows, folderColumns;
        float hotseatColumns;
        int drawerRows, drawerColumns, drawerLandRows, drawerLandColumns;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindPreferences();
        // Registered from onCreate until onDestroy.
        refreshReceiver = new SettingsRefreshReceiver(this);
        registerReceiver(refreshReceiver, new IntentFilter(ACTION_TOGGLE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    /** Loads the screen from the XML, shows the stored values and hangs each listener on its preference. */
    private void bindPreferences() {
        // Inflates into the current screen; reloadSettings sets the screen to null first so the
        // inflate starts from nothing.
        addPreferencesFromResource(R.xml.settings_launcher);
        deviceProfile.workspaceRows = SettingsPrefs.getWorkspaceRows(this);
        deviceProfile.workspaceColumns = SettingsPrefs.getWorkspaceColumns(this);
        // The hotseat has one row; the hotseat picker is also fixed at 1.
        deviceProfile.hotseatRows = 1;
        deviceProfile.hotseatColumns = SettingsPrefs.getHotseatIconCount(this);
        // layoutPref and workspaceGridPreference name the same preference.
        workspaceGridPreference = layoutPref = find("pref_workspace_grid", new LayoutClickListener(this), null);
        workspaceGridPreference.setSummary(deviceProfile.workspaceRows + " x " + deviceProfile.workspaceColumns);
        hotseatGridPreference = layoutRowPref = find("pref_hotseat_grid", new LayoutRowClickListener(this), null);
        // The cast drops the fraction: an icon count of 5 shows "1 x 5".
        hotseatGridPreference.setSummary(deviceProfile.hotseatRows + " x " + (int) deviceProfile.hotseatColumns);
        // No landscape grid stored (0): the portrait grid.
        deviceProfile.landscapeRows = SettingsPrefs.getInt(this, "pref_landscape_rows");
        deviceProfile.landscapeColumns = SettingsPrefs.getInt(this, "pref_landscape_columns");
        // Example: stored landscape rows 0 and columns 6 with a 5 x 4 portrait grid show "5 x 6".
        if (deviceProfile.landscapeRows == 0) deviceProfile.landscapeRows = deviceProfile.workspaceRows;
        if (deviceProfile.landscapeColumns == 0) deviceProfile.landscapeColumns = deviceProfile.workspaceColumns;
        deviceProfile.folderRows = SettingsPrefs.getFolderRows(this);
        deviceProfile.folderColumns = SettingsPrefs.getFolderColumns(this);
        // The landscape and folder grids get no listener here; onPreferenceTreeClick opens their
        // dialogs.
        landscapeGridPreference = find("pref_landscape_grid", null, null);
        landscapeGridPreference.setSummary(deviceProfile.landscapeRows + " x " + deviceProfile.landscapeColumns);
        folderGridPreference = find("pref_folder_grid", null, null);
        // Only the icon scale has its own listener; label and dock scale are handled in
        // onPreferenceTreeClick.
        firstScalePreference = find("pref_icon_scale", new IconSizeClickListener(this), null);
        secondScalePreference = find("pref_label_scale", null, null);
        thirdScalePreference = find("pref_dock_scale", null, null);
        scalePreference = find("pref_desktop_icon_scale", null, null);
        seekPercentPreference = find("pref_icon_saturation", null, null);
        sizePreference = find("pref_padding_scale", null, null);
        dimPreference = find("pref_dim_amount", null, null);
        brightnessPreference = find("pref_brightness", null, null);
        handleHeightPreference = find("pref_handle_height", null, null);
        handleSizePreference = find("pref_handle_size", null, null);
        // Each margin list shows its chosen entry's text as summary.
        ListPreference margin = (ListPreference) findPreference("pref_desktop_horizontal_margin");
        margin.setOnPreferenceChangeListener(new DesktopMarginChangeListener(this, margin));
        margin.setSummary(margin.getEntry());
        // The same variable is reused for the vertical margin.
        margin = (ListPreference) findPreference("pref_desktop_vertical_margin");
        margin.setOnPreferenceChangeListener(new DesktopMarginSummaryListener(this, margin));
        margin.setSummary(margin.getEntry());
        find("pref_max_columns", null, new MaxColumnChangeListener(this));
        find("pref_guesture_swipe_style", null, new GestureSwipeChangeListener(this));
        swipeDownPreference = (CheckBoxPreference) find("pref_guesture_swipe_down_enable",
                new MutualUncheckReturnClickListener(this), null);
        conflictingSwipePreference = (CheckBoxPreference) find("pref_guesture_swipe_down_sidebar",
                new MutualUncheckClickListener(this), null);
        // togglePref and togglePreference name the same preference.
        togglePref = togglePreference = (CheckBoxPreference) find("pref_toggle", null, new ToggleChangeListener(this));
        confirmTogglePreference = (CheckBoxPreference) find("pref_confirm_toggle", new UncheckYClickListener(this), null);
        CheckBoxPreference lockDesktop = (CheckBoxPreference) findPreference("pref_desktop_lock_desktop");
        lockDesktop.setOnPreferenceClickListener(new CheckedDisableClickListener(this, lockDesktop));
        find("pref_drawer_size", null, new DrawerGridChangeListener(this));
        drawerGridPref = findPreference("pref_drawer_grid");
        drawerLandGridPref = findPreference("pref_drawer_land_grid");
        drawerRatioPref = findPreference("pref_drawer_ratio");
        drawerLandRatioPref = findPreference("pref_drawer_land_ratio");
        drawerCompactPref = (CheckBoxPreference) findPreference("pref_drawer_compact");
        horizontalOnlyPref = findPreference("pref_drawer_horizontal_only");
        // Feeds the stored orientation to the listener once, as if the user had just chosen it, so
        // the listener's effect holds from load and not only after a change.
        Preference orientation = find("pref_drawer_slide_orientation", null, new ScrollDirectionChangeListener(this));
        orientation.getOnPreferenceChangeListener().onPreferenceChange(orientation,
                SettingsPrefs.getDrawerSlideOrientation(this));
        find("pref_pro_key", new ProKeyPreferenceClickListener(this), null);
        find("pref_check_update", new CheckUpdateClickListener(this), null);
        find("pref_help", new HelpClickListener(this), null);
        find("pref_clear_cache", new CacheClickListener(this), null);
        find("pref_app_order", new AppOrderClickListener(this), null);
        find("pref_drawer_folder", new DrawerAppsClickListener(this), null);
        // Each nested screen's listener is given that screen itself.
        find("pref_screen_desktop", new ScreenOpenClickListener(this, (PreferenceScreen) findPreference("pref_screen_desktop")), null);
        find("pref_screen_drawer", new ScreenOpenClickListener2(this, (PreferenceScreen) findPreference("pref_screen_drawer")), null);
        find("pref_screen_gesture", new ScreenOpenClickListener3(this, (PreferenceScreen) findPreference("pref_screen_gesture")), null);
        find("pref_screen_sidebar", new ScreenOpenClickListener4(this, (PreferenceScreen) findPreference("pref_screen_sidebar")), null);
        find("pref_screen_theme", new ScreenOpenClickListener5(this, (PreferenceScreen) findPreference("pref_screen_theme")), null);
        find("pref_screen_more", new ScreenOpenClickListener6(this, (PreferenceScreen) findPreference("pref_screen_more")), null);
        find("pref_sidebar_everywhere", new SidebarEverywhereClickListener(this), null);
        find("pref_sidebar_inlauncher", new SidebarInLauncherClickListener(this), null);
        find("pref_sidebar_phone", new SidebarPhoneClickListener(this), null);
        find("pref_sidebar_camera", new SidebarCameraClickListener(this), null);
        find("pref_sidebar_clock", new SidebarClockClickListener(this), null);
        find("pref_sidebar_calculator", new SidebarCalculatorClickListener(this), null);
        find("pref_sidebar_flashlight", new SidebarFlashlightClickListener(this), null);
        // Run after the sidebar listeners are attached; request 68 in onActivityResult runs it
        // again.
        refreshSidebarSummaries(this);
        find("pref_pattern_lock", new PatternLockClickListener(this), null);
        find("pref_hidden_apps", new HiddenAppsClickListener(this), null);
        find("pref_lock_screen", new LockScreenClickListener(this), null);
        unreadNotificationPreference = (CheckBoxPreference) find("pref_unread_notification",
                new NotificationAccessClickListener(this), null);
        notificationServicePreference = (CheckBoxPreference) find("pref_notification_service",
                new NotificationAccessToggleListener(this), null);
        find("pref_folder_background_style", null, new CustomImageChangeListener(this));
        find("pref_wallpaper", new WallpaperClickListener(this), null);
        effectStylePref = (IconListPreference) find("pref_effect_style", null, new EffectStyleChangeListener(this));
        // Shows the chosen style's entry text.
        effectStylePref.setSummary(effectStylePref.getEntry());
        effectColorPref = (ColorPickerPreference) findPreference("pref_effect_color");
        circleEffectPref = (CheckBoxPreference) find("pref_effect_circle", new EffectStyleClickListener(this), null);
        find("pref_theme_store", new StoreTabOpenListener(this), null);
        notificationToolbarPref = (CheckBoxPreference) find("pref_notification_toolbar", null,
                new NotificationToolbarChangeListener(this));
        fontListPref = (FontListPreference) findPreference("pref_theme_font");
        find("pref_theme_scan_font", new FontScanClickListener(this), null);
        find("pref_theme_store", new StoreTabOpenListener(this), null);
        find("pref_icon_theme", new com.welrovan.lollilauncher.theme.IconThemePickListener(this), null);
        find("pref_theme_live_wallpaper", new WallpaperClickListener(this), null);
        find("pref_more_reset", new ResetActionClickListener(this), null);
        find("pref_more_backup", new BackupActionClickListener(this), null);
    }

    private Preference find(String key, Preference.OnPreferenceClickListener click,
            Preference.OnPreferenceChangeListener change) {
        Preference preference = findPreference(key);
        if (click != null) preference.setOnPreferenceClickListener(click);
        if (change != null) preference.setOnPreferenceChangeListener(change);
        return preference;
    }

    /** The seek-bar preferences open their dialog on a click. */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
        // Chooses by key for two entries and by field identity for the rest.
        if ("pref_default_launcher".equals(preference.getKey())) {
            new AlertDialog.Builder(this).setTitle(preference.getTitle()).setMessage(R.string.pref_default_launcher_message)
                    .setPositiveButton(android.R.string.ok, new DefaultLauncherDialogListener(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
        } else if ("pref_import_desktop".equals(preference.getKey())) {
            importDesktop(this, true);
        } else if (preference == landscapeGridPreference || preference == folderGridPreference) {
            showLayoutDialog(this, this, preference);
        } else if (preference == secondScalePreference || preference == thirdScalePreference) {
            showScaleDialog(this, preference);
        } else if (preference == scalePreference) {
            // Scales are stored as fractions: 0.8 gives progress 80 and the label "80%".
            SeekBar bar = seekDialog(preference, 100, SettingsPrefs.getDesktopIconScale(this) * 100, false);
            // dialog and label are fields that seekDialog sets, so they are read right after the
            // call, before another seekDialog replaces them.
            dialog.setPositiveButton(android.R.string.ok, new ScaleSeekBarDialogListener(this, this, bar)).show();
        } else if (preference == seekPercentPreference) {
            SeekBar bar = seekDialog(preference, 100, SettingsPrefs.getIconSaturation(this) * 100, false);
            dialog.setPositiveButton(android.R.string.ok, new SeekDialogOkListener(this, this, bar)).show();
        } else if (preference == sizePreference) {
            SeekBar bar = seekDialog(preference, 100, SettingsPrefs.getPaddingScale(this) * 100, false);
            dialog.setPositiveButton(android.R.string.ok, new SizeDialogOkListener(this, this, bar)).show();
        } else if (preference == dimPreference) {
            // The dim bar starts at 0 each time, not at a stored amount.
            SeekBar bar = seekDialog(preference, 100, 0, false);
            dialog.setPositiveButton(android.R.string.ok, new DimDialogOkListener(this, this, bar)).show();
        } else if (preference == brightnessPreference) {
            // Brightness runs 0 to 255 and starts at full.
            SeekBar bar = seekDialog(preference, 255, 255, false);
            ScreenBrightnessSeekListener brightnessListener = new ScreenBrightnessSeekListener(this, label);
            bar.setOnSeekBarChangeListener(brightnessListener);
            // Called once by hand so the listener sees the starting value before any drag.
            brightnessListener.onProgressChanged(bar, bar.getProgress(), false);
            dialog.setPositiveButton(android.R.string.ok, new BrightnessDialogOkListener(this, this, bar)).show();
        } else if (preference == handleHeightPreference) {
            // An offset bar at progress 50 stands for 100%.
            SeekBar bar = seekDialog(preference, 100, 50, true);
            // A seek bar holds one change listener, so this replaces the offset listener that
            // seekDialog set.
            bar.setOnSeekBarChangeListener(new HandleHeightSeekListener(this, label));
            dialog.setPositiveButton(android.R.string.ok, new HandleHeightDialogOkListener(this, this, bar)).show();
        } else if (preference == handleSizePreference) {
            SeekBar bar = seekDialog(preference, 100, 50, true);
            bar.setOnSeekBarChangeListener(new HandleSizeSeekListener(this, label));
            dialog.setPositiveButton(android.R.string.ok, new HandleSizeDialogOkListener(this, this, bar)).show();
        }
        // super runs for every click, so nested preference screens still open.
        return super.onPreferenceTreeClick(screen, preference);
    }

    /**
     * The builder of the last seekDialog; each caller adds the OK button to it and shows it.
     */
    private AlertDialog.Builder dialog;
    /**
     * The percentage label of the last seekDialog, handed to the listeners that rewrite it.
     */
    private TextView label;

    /** A dialog with a label and a seek bar; offset bars show progress + 50 (50% to 150%). */
    private SeekBar seekDialog(Preference preference, int max, float progress, boolean offset) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        label = new TextView(this);
        SeekBar bar = new SeekBar(this);
        // With offset, a max of 100 spans 50% to 150%.
        bar.setMax(max);
        bar.setOnSeekBarChangeListener(offset ? new OffsetSeekBarListener(this, label)
                : new PercentSeekBarListener(this, label));
        // Example: scale 1.2 with offset gives 120 - 50 = 70 and the label "120%"; 0.8 without
        // offset gives 80. The cast truncates, so 55.5 becomes 55.
        bar.setProgress((int) (offset ? progress - 50 : progress));
        // Written out directly because setProgress reports only a changed value, so a start at 0
        // would leave the label empty.
        label.setText((offset ? bar.getProgress() + 50 : bar.getProgress()) + "%");
        layout.addView(label);
        layout.addView(bar);
        // Only the cancel button is set; the caller adds OK and shows the dialog.
        dialog = new AlertDialog.Builder(this).setTitle(preference.getTitle()).setView(layout)
                .setNegativeButton(android.R.string.cancel, null);
        return bar;
    }

    static void showScaleDialog(LauncherSetting setting, Preference preference) {
        // The first preference reads the icon scale, the second the label scale, any other the
        // dock scale.
        float scale = preference == setting.firstScalePreference ? SettingsPrefs.getIconScale(setting)
                : preference == setting.secondScalePreference ? SettingsPrefs.getLabelScale(setting)
                : SettingsPrefs.getDockScale(setting);
        // An offset bar: a stored scale of 1.0 opens at progress 50, shown as "100%".
        SeekBar bar = setting.seekDialog(preference, 100, scale * 100, true);
        setting.dialog.setPositiveButton(android.R.string.ok,
                new PreferenceValueDialogOkListener(setting, preference, setting, bar)).show();
    }

    /** Asks the user to turn the notification service on in the system's accessibility settings. */
    void showAccessibilityDialog(LauncherSetting setting) {
        new AlertDialog.Builder(setting).setMessage(R.string.pref_notification_access_message)
                .setPositiveButton(android.R.string.ok, new AccessibilitySettingsDialogListener(setting))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** Shows the stored values again, e.g. after a reset. */
    void reloadSettings(Context context) {
        // Drops the current screen and binds again, which rereads every stored value and replaces
        // every preference field.
        setPreferenceScreen(null);
        bindPreferences();
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, LauncherSetting.class);
        // Outside an activity, startActivity needs FLAG_ACTIVITY_NEW_TASK; from an activity the
        // screen joins that activity's task.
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
        // Example: "pkg;pkg.Main;Mail;" splits into three parts and shows "Mail"; a value with
        // fewer than three parts falls back to the entries.
        if (action == 6) {
            String[] app = SettingsPrefs.getPrefString(context, appKey).split(";");
            if (app.length > 2) summary = app[2];
        } else if (action == 7) {
            // The shortcut's uri is stored under the preference's key; if it is missing or fails
            // to parse, the entry text is used.
            String uri = SettingsPrefs.getGestureData(context, preference.getKey());
            try {
                summary = uri == null ? null : Intent.parseUri(uri, 0).getStringExtra("shortcut_extra_name");
            } catch (Exception e) {
                summary = null;
            }
        }
        // An action outside the entries leaves summary null, which clears it.
        if (summary == null && action >= 0 && action < entries.length) {
            summary = entries[action];
        }
        preference.setSummary(summary);
    }

    // Launcher defaults, rating, guide

    public static void rateApp(Context context) {
        // A market uri first; if no app handles it, the same intent is retried with the web
        // address of the store page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The flags added earlier still hold, so the retry also starts in a new task.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lets the user pick the home app: a second home activity (HomeReset) is switched on for a
     * moment, so the system forgets the default and asks again.
     */
    public static void setDefaultLauncher(Context context) {
        PackageManager pm = context.getPackageManager();
        ComponentName reset = new ComponentName(context, HomeReset.class);
        // DONT_KILL_APP keeps this process alive while its own component changes state.
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        context.startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Turned off again right after the chooser is asked for.
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void setGuideEnabled(Context context, boolean enabled) {
        // commit writes at once; isGuideEnabled reads the same key.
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
        // The start or stop choice travels in the intent's flags field rather than in an extra.
        intent.setFlags(enabled ? 300 : 301);
        context.startService(intent);
    }

    /** Google Now can be opened from the sidebar only where the Google app is installed. */
    public static boolean confirmSidebarGoogleNow(Context context, CheckBoxPreference checkBox) {
        // null means the package is missing or has no launcher activity; the box is then unchecked
        // and false returned, which refuses the change when a change listener returns it.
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
        // A nested screen has no dialog until it has been opened.
        if (screen.getDialog() != null) {
            screen.getDialog().setTitle(screen.getTitle());
        }
    }

    public static void setupPreferenceScreen(PreferenceScreen screen) {
        openScreen(screen);
    }

    // Reset

    public static void resetSettings(LauncherSetting setting) {
        // Settings are reset first, so the rebind shows the reset values.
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

    /**
     * A pro-only preference shows that it needs the pro key, and keeps no choice without it: a click
     * offers the key instead of the entry's own action, and a change is refused.
     */
    public static void markAsProFeature(Context context, Preference preference) {
        // The summary no longer shows the current value.
        preference.setSummary(R.string.pref_pro_feature_summary);
        // Not persistent, so the preference writes nothing to shared preferences.
        preference.setPersistent(false);
        // A change listener that returns false makes the preference drop every new value.
        preference.setOnPreferenceChangeListener((p, value) -> false);
        // Replaces any click listener set earlier; returning true marks the click handled, so the
        // preference's own dialog or screen does not open.
        preference.setOnPreferenceClickListener(p -> {
            onProPreferenceClick(p.getKey(), p.getContext());
            return true;
        });
    }

    public static void setupProPreference(Context context, Preference preference) {
        markAsProFeature(context, preference);
    }

    /** Without the pro key, a pro-only preference offers the key instead. */
    public static void onProPreferenceClick(String key, Context context) {
        // With the key package installed, the click does nothing here.
        if (!AppUtils.isKeyPackageInstalled(context, PRO_KEY_PACKAGE, PRO_KEY)) {
            AppUtils.showProDialog(context);
        }
    }

    // Options and toggles

    public static void enableOption(Context context) {
        // Stored before the broadcast, so a receiver that reads the switch state sees the new
        // value.
        SettingsPrefs.setSwitchState(context, true);
        context.sendBroadcast(new Intent(ACTION_TOGGLE_CHANGED));
    }

    public static void disableOption(Context context) {
        SettingsPrefs.setSwitchState(context, false);
        context.sendBroadcast(new Intent(ACTION_TOGGLE_CHANGED));
    }

    public static void onToggleChanged(LauncherSetting setting) {
    }

    /** Switches the toggle and tells the open settings screens. */
    public static void turnOnToggle(LauncherSetting setting) {
        enableOption(setting);
    }

    public static void turnOffToggle(LauncherSetting setting) {
        disableOption(setting);
    }

    /** Asks before a confirm toggle is turned off. */
    public static void confirmUncheck(LauncherSetting setting, final CheckBoxPreference preference) {
        new AlertDialog.Builder(setting).setTitle(preference.getTitle()).setMessage(R.string.pref_confirm_uncheck)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Swipe-down is turned on only after the user confirms. */
    public static boolean showEnableDialog(LauncherSetting setting, CheckBoxPreference preference) {
        // Shows the question and returns at once; what OK does is up to
        // SwipeDownEnableDialogListener.
        new AlertDialog.Builder(setting).setTitle(preference.getTitle()).setMessage(R.string.pref_swipe_down_enable)
                .setPositiveButton(android.R.string.ok, new SwipeDownEnableDialogListener(setting, preference))
                .setNegativeButton(android.R.string.cancel, null).show();
        // True is returned before the user answers.
        return true;
    }

    // Swipe style: styles 1 and 2 swipe up to edit mode (action 8), styles 3 to 5 to the launcher
    // menu (action 13), stored by the listeners when the style changes. The desktop acts on the swipe
    // as soon as the launcher comes back, as it does on a swipe action chosen in the gesture screen.

    public static void applyStyleSelection(LauncherSetting setting, int style) {
        applyGestureMode(setting, style);
    }

    public static void applyGestureMode(Context context, int mode) {
        // Stored as a string, the form list preferences keep their values in.
        SettingsPrefs.putString(context, "pref_guesture_swipe_style", String.valueOf(mode));
        // Set when either swipe action is nonzero, recomputed from the stored actions each time a
        // style is applied.
        Workspace.hasSwipeGesture = SettingsPrefs.getSwipeUpAction(context) != 0 || SettingsPrefs.getSwipeDownAction(context) != 0;
    }

    public static void applyDelayedSetting(LauncherSetting setting) {
        setting.reloadSettings(setting);
    }

    public static void onFolderStyleChanged(LauncherSetting setting) {
    }

    // Refresh

    public static void refreshSetting(LauncherSetting setting, Context context) {
        // This and the other refresh helpers each rebuild the whole screen through reloadSettings.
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

    /** Each sidebar button shows the app it opens ("package;class" under its key). */
    public static void refreshSidebarSummaries(LauncherSetting setting) {
        for (String key : new String[] { "pref_sidebar_phone", "pref_sidebar_camera", "pref_sidebar_clock",
                "pref_sidebar_calculator", "pref_sidebar_flashlight" }) {
            // Each value is "package;class". Example: "pkg;pkg.Main" shows that activity's label;
            // a value without a class, or an activity that is not installed, clears the summary.
            String[] app = SettingsPrefs.getSidebarApp(setting, key).split(";");
            CharSequence label = null;
            try {
                label = app.length > 1 ? setting.getPackageManager()
                        .getActivityInfo(new ComponentName(app[0], app[1]), 0).loadLabel(setting.getPackageManager()) : null;
            } catch (PackageManager.NameNotFoundException e) {
                label = null;
            }
            // Searches the screen currently shown.
            setting.findPreference(key).setSummary(label);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 68 is the code pickSidebarApp uses; the summaries are reread for any result, so a
        // cancelled pick shows the values as they were.
        if (requestCode == 68) {
            refreshSidebarSummaries(this);
        } else if (requestCode == 33 && resultCode == RESULT_OK) {
            // Joins the chosen apps with a ';' after each: ["a", "b"] becomes "a;b;".
            StringBuilder apps = new StringBuilder();
            for (String app : data.getStringArrayListExtra("intent_key_apps")) {
                apps.append(app).append(';');
            }
            // Replaces the stored hidden list as a whole.
            SettingsPrefs.setHiddenApps(this, apps.toString());
        } else if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            // Apps chosen for a new drawer folder: the launcher's action receiver makes the folder.
            sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                    .setPackage(getPackageName()).putExtras(data));
        } else if (requestCode == 1102 && resultCode == RESULT_OK) {
            // After RESULT_OK for 1102, the pattern picker opens with request code 1100.
            startLockPatternSetup(this);
        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Request 1 carries the picked image's uri to FolderDrawables.saveCustomBackground.
            com.welrovan.lollilauncher.util.FolderDrawables.saveCustomBackground(this, data.getData());
        }
    }

    public static void handlePreferenceAction(LauncherSetting setting) {
        setting.reloadSettings(setting);
    }

    public static void handleDialogConfirm(Activity activity) {
        // Only finishes the activity.
        activity.finish();
    }

    /**
     * Button codes for handleRequestCode, apart from the activity request codes in
     * onActivityResult.
     */
    static final int REQUEST_BACKUP = 1, REQUEST_RESTORE = 2;

    /** The backup dialog's buttons: 1 backs the settings up, 2 lists the backups to restore. */
    public static void handleRequestCode(LauncherSetting setting, Activity activity, int requestCode) {
        // Code 1 saves at once and reports with a toast.
        if (requestCode == REQUEST_BACKUP) {
            try {
                backupSettings(activity);
                Toast.makeText(activity, R.string.pref_more_backup_done, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure while saving shows the general error toast.
                Toast.makeText(activity, R.string.pref_error, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_RESTORE) {
            // With no backups, the list dialog has no entries.
            File[] backups = listBackups(activity);
            String[] names = new String[backups.length];
            for (int i = 0; i < backups.length; i++) {
                // names[i] labels backups[i] with its file's modification time in the locale's
                // format, so a list position is a position in listBackups' newest-first order.
                names[i] = java.text.DateFormat.getDateTimeInstance().format(new java.util.Date(backups[i].lastModified()));
            }
            // The item listener receives the index the user picked.
            new AlertDialog.Builder(activity).setTitle(R.string.pref_more_restore_title)
                    .setItems(names, new RestoreDialogListener(setting)).show();
        }
    }

    /** Every setting, written as JSON into files/backup/<time>.json. */
    public static File backupSettings(Context context) throws Exception {
        // Each setting becomes {"type": class name, "value": value}, because a JSON number no
        // longer tells int, long and float apart. Example: a true boolean is stored as {"type":
        // "Boolean", "value": true}.
        JSONObject json = new JSONObject();
        for (java.util.Map.Entry<String, ?> e : PreferenceManager.getDefaultSharedPreferences(context).getAll().entrySet()) {
            Object v = e.getValue();
            // A set becomes a JSON array under its own class name, which restoreSettings handles
            // in its last branch.
            json.put(e.getKey(), new JSONObject().put("type", v.getClass().getSimpleName())
                    .put("value", v instanceof java.util.Set ? new JSONArray((java.util.Set) v) : v));
        }
        // mkdirs leaves an existing folder as it is.
        File dir = new File(context.getFilesDir(), "backup");
        dir.mkdirs();
        // Named by the current time in milliseconds.
        File file = new File(dir, System.currentTimeMillis() + ".json");
        java.io.FileWriter out = new java.io.FileWriter(file);
        out.write(json.toString());
        out.close();
        return file;
    }

    /** The backups, newest first. */
    static File[] listBackups(Context context) {
        // listFiles returns null when the folder does not exist, which means no backup has been
        // made yet.
        File[] files = new File(context.getFilesDir(), "backup").listFiles();
        // An empty array, so the restore list simply has no entries.
        if (files == null) return new File[0];
        // Files compare by path name; names with the same number of digits sort as their numbers
        // do, so the reverse order puts the newest first.
        java.util.Arrays.sort(files, java.util.Collections.reverseOrder());
        return files;
    }

    /** Replaces every setting with the ones the backup holds. */
    static void restoreSettings(Context context, File backup) throws Exception {
        // Reads the whole file as UTF-8 text.
        JSONObject json = new JSONObject(new String(java.nio.file.Files.readAllBytes(backup.toPath()), "UTF-8"));
        // clear() in the same editor is applied first at commit, so keys missing from the backup
        // are removed and the rest replaced.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit().clear();
        for (java.util.Iterator<String> keys = json.keys(); keys.hasNext();) {
            String key = keys.next();
            JSONObject entry = json.getJSONObject(key);
            String type = entry.getString("type");
            // A float was saved as a JSON number, so it is read as a double and narrowed.
            if (type.equals("Boolean")) editor.putBoolean(key, entry.getBoolean("value"));
            else if (type.equals("Integer")) editor.putInt(key, entry.getInt("value"));
            else if (type.equals("Long")) editor.putLong(key, entry.getLong("value"));
            else if (type.equals("Float")) editor.putFloat(key, (float) entry.getDouble("value"));
            else if (type.equals("String")) editor.putString(key, entry.getString("value"));
            else {
                // Any type name not matched above is read as a set of strings.
                java.util.Set<String> set = new java.util.HashSet<String>();
                JSONArray values = entry.getJSONArray("value");
                for (int i = 0; i < values.length(); i++) set.add(values.getString(i));
                editor.putStringSet(key, set);
            }
        }
        // The screen is not rebound here.
        editor.commit();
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
        // chooseGestureAction and handlePreferenceClick both come here; the picker gets the
        // preference's key.
        AppChooserActivity.startWithKey(activity, preference.getKey());
    }

    /** Picks the app that a sidebar button opens; the choice is stored under the button's key. */
    public static void pickSidebarApp(LauncherSetting setting, String current, String key) {
        // 68 is the request code onActivityResult answers by refreshing the sidebar summaries.
        ChoseNotificationAppActivity.start(setting, current, key, 68);
    }

    /** The known launchers on this device, as a list to pick the one to import from. */
    public static void importDesktop(Context context, boolean confirm) {
        List launchers = LauncherInfo.listLaunchers(context);
        // The same launcher list goes to the list view and to the item listener, together with the
        // confirm flag.
        new AlertDialog.Builder(context, R.style.HoloLightAlertDialog).setView(new LauncherListView(context,
                launchers, new ImportLauncherItemClickListener(confirm, launchers, context))).show();
    }

    public static void startPatternSetup(LauncherSetting setting) {
        startLockPatternSetup(setting);
    }

    public static void startLockPatternSetup(Activity activity) {
        // Request code 1100.
        ChooseLockPattern.start(activity, 1100);
    }

    /** Two pickers, rows and columns; the grid's own listener saves them and shows "R x C". */
    public static void showLayoutDialog(LauncherSetting setting, Context context, Preference preference) {
        NumberPicker rows = new NumberPicker(context);
        NumberPicker columns = new NumberPicker(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(rows);
        layout.addView(columns);
        DialogInterface.OnClickListener ok;
        // Every grid reads from deviceProfile, as bindPreferences loaded it; the landscape values
        // already carry the portrait fallback.
        Grid grid = setting.deviceProfile;
        // The hotseat has exactly one row and 3 to 9 columns; the other grids allow 2 to 12 both
        // ways.
        if (preference == setting.hotseatGridPreference) {
            rows.setMinValue(1);
            rows.setMaxValue(1);
            columns.setMinValue(3);
            columns.setMaxValue(9);
            rows.setValue(grid.hotseatRows);
            columns.setValue((int) grid.hotseatColumns);
            // Each grid has its own OK listener, which gets both pickers.
            ok = new HotseatGridDialogListener(setting, rows, columns, setting);
        } else if (preference == setting.landscapeGridPreference) {
            range(rows, columns, grid.landscapeRows, grid.landscapeColumns);
            ok = new LandscapeGridDialogListener(setting, rows, columns, setting);
        } else if (preference == setting.folderGridPreference) {
            range(rows, columns, grid.folderRows, grid.folderColumns);
            ok = new FolderGridDialogListener(setting, rows, columns, setting);
        } else {
            range(rows, columns, grid.workspaceRows, grid.workspaceColumns);
            ok = new WorkspaceGridDialogListener(setting, rows, columns, setting);
        }
        new AlertDialog.Builder(context).setTitle(preference.getTitle()).setView(layout)
                .setPositiveButton(android.R.string.ok, ok).setNegativeButton(android.R.string.cancel, null).show();
    }

    private static void range(NumberPicker rows, NumberPicker columns, int row, int column) {
        // Rows and columns share the range 2 to 12.
        rows.setMinValue(2);
        rows.setMaxValue(12);
        columns.setMinValue(2);
        columns.setMaxValue(12);
        rows.setValue(row);
        columns.setValue(column);
    }

    public static void showIconSizeDialog(LauncherSetting setting, Context context) {
        // The icon scale opens as an offset bar, like label and dock scale.
        showScaleDialog(setting, setting.firstScalePreference);
    }

    public static void showLockScreenDialog(LauncherSetting setting, Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.pref_lock_screen_title).setMessage(R.string.pref_lock_screen_message)
                .setPositiveButton(android.R.string.ok, new PatternLockDialogListener(context))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void showAlternateActionDialog(LauncherSetting setting, Context context) {
    }

    public static void showDefaultActionDialog(LauncherSetting setting, Context context) {
    }

    /** The drawer's own app order, edited by dragging. */
    public static void showAppOrderDialog(LauncherSetting setting, Context context) {
        DraggableGridViewPagerTestActivity.start(context);
    }

    public static void showBackupDialog(LauncherSetting setting, Context context) {
        // Both buttons go through RequestCodeDialogListener, each with its own code for
        // handleRequestCode.
        new AlertDialog.Builder(context).setTitle(R.string.pref_more_backup_title)
                .setPositiveButton(R.string.pref_more_backup_title, new RequestCodeDialogListener(setting, REQUEST_BACKUP))
                .setNeutralButton(R.string.pref_more_restore_title, new RequestCodeDialogListener(setting, REQUEST_RESTORE))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static void showClearCacheDialog(LauncherSetting setting, Context context) {
    }

    public static void showDrawerFolderDialog(LauncherSetting setting, Context context) {
    }

    /** The first-run guide shows until it has run once or was skipped. */
    public static boolean isGuideEnabled(Context context) {
        // The default of true shows the guide on first run, until setGuideEnabled stores false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_show_guide", true);
    }
}
