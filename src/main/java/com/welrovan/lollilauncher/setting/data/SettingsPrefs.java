/*
 * Maps each launcher setting to one key in the default shared preferences and converts values on
 * the way in and out. Every writer goes through put, which picks the editor method by the value's
 * runtime type and commits at once. Readers go through parse, getFloat, getString or getBoolean,
 * which fall back to a fixed default when a key is absent and, except getBoolean, when its value
 * cannot be converted. Many public methods are aliases that read or write the same key under
 * another name, so changing one key or default changes all of them. The class holds no state, and
 * each call fetches the preferences from the Context it is given.
 */
package com.welrovan.lollilauncher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's settings, kept in the default shared preferences. Each setting has one key, so
 * what one accessor writes another reads; list preferences store Strings, which the int getters
 * parse.
 */
public class SettingsPrefs {

    /**
     * Each accessor fetches the preferences again from the Context, since the class keeps no
     * reference between calls.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Dispatches on the runtime type: Boolean, Integer, Float and Set use the typed putters.
     * Anything else, such as a Long or a String, is stored as its toString text, and null reaches
     * putString with null, which removes the key. A Set is cast unchecked, so its elements must be
     * Strings.
     */
    private static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof Set) editor.putStringSet(key, (Set<String>) value);
        else editor.putString(key, value == null ? null : value.toString());
        // commit writes synchronously before returning, so a getter called right afterwards sees
        // the new value. Each put is its own commit, so two puts in a row are two separate writes.
        editor.commit();
    }

    /** An int kept as a String by a list preference (or as an int). */
    private static int parse(Context context, String key, int def) {
        // Reads through getAll instead of getInt, so a value of any stored type can be handled
        // without a type mismatch.
        Object value = prefs(context).getAll().get(key);
        // An int written by put comes back unchanged.
        if (value instanceof Integer) return (Integer) value;
        try {
            // Other types go through their text. A list preference's "5 " trims to 5, while a
            // stored Float 2.0 becomes "2.0", which parseInt rejects, so def is returned. Absent
            // keys also give def.
            return value == null ? def : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static float getFloat(Context context, String key, float def) {
        // Works like parse for floats. A Float is returned as is, a String such as "1.5" or an
        // Integer 2 is parsed from its text (2 gives 2.0), and absent or unparsable values give
        // def.
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Float) return (Float) value;
        try {
            return value == null ? def : Float.parseFloat(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        // Unlike the other readers this uses the typed getter, so only a stored Boolean is read
        // and text such as "true" is not parsed.
        return prefs(context).getBoolean(key, def);
    }

    private static String getString(Context context, String key, String def) {
        // Any stored type is returned as text, so Integer 4 comes back as "4". def is used only
        // when the key is absent, so an empty stored String stays empty.
        Object value = prefs(context).getAll().get(key);
        return value == null ? def : value.toString();
    }

    // ---- generic

    public static String getPrefString(Context context, String key) {
        // Absent keys read as the empty string, never null.
        return getString(context, key, "");
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static int getInt(Context context, String key) {
        // Absent or unparsable values read as 0.
        return parse(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        put(context, key, value);
    }

    public static int getDefaultSize(Context context, String key) {
        // Uses the same key and rule as getInt, with no size-specific default.
        return getInt(context, key);
    }

    /** Clears every setting; the screens then show the defaults. */
    public static void resetAll(Context context) {
        // clear drops every key, including ones not named in this class. Afterwards each getter
        // returns its default, for example 4 from getWorkspaceRows and the app's own package name
        // from getCurrentTheme.
        prefs(context).edit().clear().commit();
    }

    // ---- desktop grid, dock and scales

    public static int getWorkspaceRows(Context context) {
        // Together with getWorkspaceColumns this defaults to a 4 by 4 grid. The value may be an
        // int from setWorkspaceRows or a String from a list preference, and parse reads both.
        return parse(context, "pref_workspace_rows", 4);
    }

    public static int getWorkspaceColumns(Context context) {
        return parse(context, "pref_workspace_columns", 4);
    }

    /** The desktop's rows in the current orientation: in landscape the landscape grid's, else (or while none is stored) the portrait grid's. */
    public static int getDesktopRows(Context context) {
        return isLandscape(context) ? parse(context, "pref_landscape_rows", getWorkspaceRows(context)) : getWorkspaceRows(context);
    }

    public static int getDesktopColumns(Context context) {
        // Follows the getDesktopRows rule for columns: in landscape, with pref_landscape_columns
        // absent and pref_workspace_columns "5", the result is 5. The portrait value is read even
        // when a landscape one exists, because it is passed as the default argument.
        return isLandscape(context) ? parse(context, "pref_landscape_columns", getWorkspaceColumns(context)) : getWorkspaceColumns(context);
    }

    private static boolean isLandscape(Context context) {
        // Only ORIENTATION_LANDSCAPE counts, so the desktop getters treat any other orientation
        // value as portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setWorkspaceRows(Context context, int rows) {
        // Stored as an int, which parse returns directly.
        put(context, "pref_workspace_rows", rows);
    }

    public static void setWorkspaceColumns(Context context, int columns) {
        put(context, "pref_workspace_columns", columns);
    }

    public static int getHotseatIconCount(Context context) {
        // Reads the key that setHotseatColumns writes, and gives 5 while none is stored.
        return parse(context, "pref_hotseat_icon_count", 5);
    }

    public static void setHotseatColumns(Context context, int columns) {
        put(context, "pref_hotseat_icon_count", columns);
    }

    public static void setHotseatRows(Context context, int rows) {
        put(context, "pref_hotseat_rows", rows);
    }

    public static void setLandscapeRows(Context context, int rows) {
        // getDesktopRows prefers this value in landscape, and setLandscapeColumns below does the
        // same for getDesktopColumns.
        put(context, "pref_landscape_rows", rows);
    }

    public static void setLandscapeColumns(Context context, int columns) {
        put(context, "pref_landscape_columns", columns);
    }

    public static void setFolderRows(Context context, int rows) {
        // getFolderRows reads this back, with a default of 3.
        put(context, "pref_folder_rows", rows);
    }

    public static void setFolderColumns(Context context, int columns) {
        put(context, "pref_folder_columns", columns);
    }

    public static int getHotseatSpacing(Context context) {
        // Uses the same key as getStoredHotseatSpacing; only the fallback differs.
        return parse(context, "pref_hotseat_spacing", 2);
    }

    /** -1 while no spacing has been stored. */
    public static int getStoredHotseatSpacing(Context context) {
        // An unparsable stored value also gives -1, so it reads the same as an absent one.
        return parse(context, "pref_hotseat_spacing", -1);
    }

    public static void setHotseatSpacing(Context context, String value) {
        // Stored as text, which both spacing getters parse.
        put(context, "pref_hotseat_spacing", value);
    }

    public static void setLandscapeHotseatSpacing(Context context, String value) {
        put(context, "pref_landscape_hotseat_spacing", value);
    }

    public static int getDockPaddingLevel(Context context) {
        // Defaults to 1, as do both desktop margin levels below.
        return parse(context, "pref_dock_padding", 1);
    }

    public static void setDockHeight(Context context, int height) {
        put(context, "pref_dock_height", height);
    }

    public static boolean isDockEnabled(Context context) {
        // Defaults to true, so this reads as enabled until false is stored.
        return getBoolean(context, "pref_dock_enable", true);
    }

    public static int getHorizontalMarginLevel(Context context) {
        return parse(context, "pref_desktop_horizontal_margin", 1);
    }

    public static int getVerticalMarginLevel(Context context) {
        return parse(context, "pref_desktop_vertical_margin", 1);
    }

    public static int getWidgetPaddingMode(Context context) {
        return parse(context, "pref_widget_padding", 0);
    }

    public static float getIconScale(Context context) {
        // Reads what setFirstScale writes, and gives 1 while unset.
        return getFloat(context, "pref_icon_scale", 1f);
    }

    public static void setFirstScale(Context context, float scale) {
        // Writes the icon scale that getIconScale reads, as a Float so it is returned without
        // parsing.
        put(context, "pref_icon_scale", scale);
    }

    public static float getLabelScale(Context context) {
        return getFloat(context, "pref_label_scale", 1f);
    }

    public static void setSecondScale(Context context, float scale) {
        // Writes the label scale that getLabelScale reads.
        put(context, "pref_label_scale", scale);
    }

    public static float getDockScale(Context context) {
        return getFloat(context, "pref_dock_scale", 1f);
    }

    public static void setThirdScale(Context context, float scale) {
        // Writes the dock scale that getDockScale reads.
        put(context, "pref_dock_scale", scale);
    }

    public static float getDesktopIconScale(Context context) {
        return getFloat(context, "pref_desktop_icon_scale", 1f);
    }

    public static void setScale(Context context, float scale) {
        // Writes the desktop icon scale that getDesktopIconScale reads.
        put(context, "pref_desktop_icon_scale", scale);
    }

    public static float getIconSaturation(Context context) {
        return getFloat(context, "pref_icon_saturation", 1f);
    }

    public static void setSeekPercent(Context context, float value) {
        // Writes the icon saturation that getIconSaturation reads.
        put(context, "pref_icon_saturation", value);
    }

    public static float getPaddingScale(Context context) {
        return getFloat(context, "pref_padding_scale", 1f);
    }

    public static void setSizePercent(Context context, float value) {
        // Writes the padding scale that getPaddingScale reads.
        put(context, "pref_padding_scale", value);
    }

    public static float getHorizontalGutterScale(Context context) {
        // This and the gutter, spacing and folder scales that follow read as 1 while unset.
        return getFloat(context, "pref_horizontal_gutter_scale", 1f);
    }

    public static float getIconSpacingScale(Context context) {
        return getFloat(context, "pref_icon_spacing_scale", 1f);
    }

    public static float getIconSpacingYScale(Context context) {
        return getFloat(context, "pref_icon_spacing_y_scale", 1f);
    }

    public static float getHotseatFolderScale(Context context) {
        return getFloat(context, "pref_hotseat_folder_scale", 1f);
    }

    public static float getWorkspaceFolderScale(Context context) {
        return getFloat(context, "pref_workspace_folder_scale", 1f);
    }

    public static void setDimAmount(Context context, float amount) {
        put(context, "pref_dim_amount", amount);
    }

    public static void setBrightness(Context context, int brightness) {
        put(context, "pref_brightness", brightness);
    }

    public static void setLinkedOption(Context context, String value) {
        put(context, "pref_linked_option", value);
    }

    public static boolean isPageIndicatorHidden(Context context) {
        return getBoolean(context, "pref_hide_page_indicator", false);
    }

    public static boolean isSearchBarVisible(Context context) {
        return getBoolean(context, "pref_show_search_bar", true);
    }

    public static boolean isTransparentStatusBar(Context context) {
        return getBoolean(context, "pref_transparent_status_bar", true);
    }

    public static boolean isStatusBarPaddingEnabled(Context context) {
        return getBoolean(context, "pref_status_bar_padding", true);
    }

    public static boolean isStatusBarHidden(Context context) {
        return getBoolean(context, "pref_hide_status_bar", false);
    }

    public static void setStatusBarHidden(Context context, boolean hidden) {
        // Stored as a Boolean, which isStatusBarHidden reads back.
        put(context, "pref_hide_status_bar", hidden);
    }

    public static boolean isHapticFeedbackEnabled(Context context) {
        return getBoolean(context, "pref_haptic_feedback", true);
    }

    public static boolean isDesktopLocked(Context context) {
        return getBoolean(context, "pref_desktop_lock_desktop", false);
    }

    public static void setDesktopLocked(Context context, boolean locked) {
        put(context, "pref_desktop_lock_desktop", locked);
    }

    /** The settings' one switch (the toggle); locking the desktop switches it off. */
    public static void setDesktopOptionEnabled(Context context, boolean enabled) {
        // Writes the same key that isToggleOn and isSyncedOptionEnabled read.
        put(context, "pref_toggle", enabled);
    }

    public static void setSwitchState(Context context, boolean enabled) {
        // Alias of setDesktopOptionEnabled that writes the same key.
        setDesktopOptionEnabled(context, enabled);
    }

    public static void setWallpaperColor(Context context, int color) {
        put(context, "pref_wallpaper_color", color);
    }

    public static void setSelectedColor(Context context, int color) {
        // Writes under pref_widget_color, the key for this colour.
        put(context, "pref_widget_color", color);
    }

    // ---- drawer

    public static String getDrawerSlideOrientation(Context context) {
        // Stored text is returned as is, and "Horizontal" while none is stored.
        return getString(context, "pref_drawer_slide_orientation", "Horizontal");
    }

    public static int getAppsSortingMode(Context context) {
        // Reads the key that setSortStyle writes, and gives 0 while none is stored.
        return parse(context, "pref_apps_sort_new_second", 0);
    }

    public static void setSortStyle(Context context, int mode) {
        // Stored as text, as a list preference would be, so mode 2 is written as "2" and parse
        // returns 2.
        put(context, "pref_apps_sort_new_second", String.valueOf(mode));
    }

    public static void markAppOrderChanged(Context context) {
        // Sets the flag to true, and no method of this class sets it back.
        put(context, "pref_app_order_changed", true);
    }

    public static void setDrawerRatio(Context context, float ratio) {
        put(context, "pref_drawer_ratio", ratio);
    }

    public static void setDrawerLandRatio(Context context, float ratio) {
        put(context, "pref_drawer_land_ratio", ratio);
    }

    public static void setDrawerCompactEnabled(Context context, boolean enabled) {
        put(context, "pref_drawer_compact", enabled);
    }

    public static void setDrawerRowSize(Context context, int rows) {
        // getDrawerRowSize reads this back, with a default of 5.
        put(context, "pref_drawer_grid_row_size", rows);
    }

    public static void setDrawerColumnSize(Context context, int columns) {
        // getDrawerColumnSize reads this back, with a default of 4.
        put(context, "pref_drawer_grid_cloumn_size", columns);
    }

    public static void setDrawerLandRowSize(Context context, int rows) {
        put(context, "pref_drawer_landscape_grid_row_size", rows);
    }

    public static void setDrawerLandColumnSize(Context context, int columns) {
        put(context, "pref_drawer_landscape_grid_cloumn_size", columns);
    }

    // ---- folders

    public static int getFolderType(Context context) {
        return parse(context, "pref_folder_type", 0);
    }

    public static int getFolderPreviewStyle(Context context) {
        return parse(context, "pref_folder_preview_style", 0);
    }

    public static int getFolderBackgroundStyle(Context context) {
        // Reads the style that setFolderBackgroundStyle writes as text, and gives 0 while unset or
        // unparsable.
        return parse(context, "pref_folder_background_style", 0);
    }

    public static void setFolderBackgroundStyle(Context context, String style) {
        put(context, "pref_folder_background_style", style);
    }

    public static String getUnstyledFolderIds(Context context) {
        return getString(context, "pref_unstyled_folder_ids", "");
    }

    public static String getCoverFolderIds(Context context) {
        return getString(context, "pref_cover_folder_ids", "");
    }

    public static void setCoverFolderIds(Context context, String ids) {
        put(context, "pref_cover_folder_ids", ids);
    }

    public static Set<String> getMarkedFolderIds(Context context) {
        // Returns a new HashSet, so callers can change the result without altering the set the
        // preferences hold. The result is empty while none is stored.
        return new HashSet<String>(prefs(context).getStringSet("pref_marked_folder_ids", new HashSet<String>()));
    }

    public static void setMarkedFolderIds(Context context, Set<String> ids) {
        // Copies the given set before storing, so later changes to the caller's set are not
        // written. The copy goes through put's Set branch.
        put(context, "pref_marked_folder_ids", new HashSet<String>(ids));
    }

    /** The folders marked from the store: their ids as numbers. */
    public static long[] getGameFolderIds(Context context) {
        // Each id is parsed with Long.parseLong, so an id that is not a whole number throws
        // NumberFormatException. An empty set gives an empty array.
        Set<String> set = getMarkedFolderIds(context);
        long[] ids = new long[set.size()];
        int i = 0;
        // The order follows the HashSet's iteration, not the order in which ids were added.
        for (String s : set) ids[i++] = Long.parseLong(s);
        return ids;
    }

    public static boolean isAppPickerEnabled(Context context) {
        return getBoolean(context, "pref_folder_app_picker", true);
    }

    public static boolean isSystemPickerPreferred(Context context) {
        return getBoolean(context, "pref_folder_system_picker", false);
    }

    // ---- gestures

    private static int action(Context context, String key) {
        // Every gesture read through here defaults to 0 when unset or unparsable.
        return parse(context, key, 0);
    }

    /** With none chosen, what the default swipe style (style 1) sets: edit mode. */
    public static int getSwipeUpAction(Context context) {
        return parse(context, "pref_guesture_swipe_up", 8);
    }

    public static int getSwipeDownAction(Context context) {
        return action(context, "pref_guesture_swipe_down");
    }

    public static int getPinchInAction(Context context) {
        return action(context, "pref_guesture_pinch_in");
    }

    public static int getPinchOutAction(Context context) {
        return action(context, "pref_guesture_pinch_out");
    }

    public static int getDoubleTapAction(Context context) {
        return action(context, "pref_guesture_desktop_double_tap");
    }

    public static int getDesktopDoubleTapAction(Context context) {
        // Alias of getDoubleTapAction, as the other gesture aliases below are of their
        // counterparts; both names read one key.
        return getDoubleTapAction(context);
    }

    public static int getLongPressMenuAction(Context context) {
        return action(context, "pref_guesture_long_press_menu_button");
    }

    public static int getLongPressMenuButtonAction(Context context) {
        return getLongPressMenuAction(context);
    }

    public static int getTwoFingersUpAction(Context context) {
        return action(context, "pref_guesture_two_fingers_up");
    }

    public static int getTwoFingersDownAction(Context context) {
        return action(context, "pref_guesture_two_fingers_down");
    }

    public static int getTwoFingersRotateCcwAction(Context context) {
        return action(context, "pref_guesture_two_fingers_rotate_ccw");
    }

    public static int getRotateCcwAction(Context context) {
        return getTwoFingersRotateCcwAction(context);
    }

    public static int getTwoFingersRotateCwAction(Context context) {
        return action(context, "pref_guesture_two_fingers_rotate_cw");
    }

    public static int getRotateCwAction(Context context) {
        return getTwoFingersRotateCwAction(context);
    }

    public static void setGestureAction(Context context, String key, String action) {
        // Stores the action as text, the form parse expects from list preferences. The key must be
        // the gesture's full key, such as pref_guesture_swipe_down.
        put(context, key, action);
    }

    /** The shortcut intent (as a URI) of a gesture whose action is 7. */
    public static void setGestureIntentUri(Context context, String key, String uri) {
        put(context, key + "_intent", uri);
    }

    public static String getGestureData(Context context, String key) {
        // Reads the key that setGestureIntentUri writes: for pref_guesture_swipe_up that is
        // pref_guesture_swipe_up_intent. The default is null, not empty, while none is stored.
        return getString(context, key + "_intent", null);
    }

    public static int getGestureMode(Context context) {
        // Gives 0 while unset or unparsable, and getStyleIndex returns this same value.
        return parse(context, "pref_guesture_swipe_style", 0);
    }

    public static int getStyleIndex(Context context) {
        return getGestureMode(context);
    }

    public static boolean isHomeButtonOffUnlocked(Context context) {
        return getBoolean(context, "pref_home_button_off_unlocked", false);
    }

    public static boolean isHomeButtonOffUnlockPending(Context context) {
        return getBoolean(context, "pref_home_button_off_unlock_pending", false);
    }

    public static void unlockHomeButtonOff(Context context) {
        // Clears the pending flag before setting the unlocked one, each in its own commit. If only
        // the first write lands, both flags read false.
        put(context, "pref_home_button_off_unlock_pending", false);
        put(context, "pref_home_button_off_unlocked", true);
    }

    public static void setGestureResetPending(Context context, Boolean pending) {
        // A null Boolean is not an instance of Boolean, so put passes it to putString as null and
        // the key is removed.
        put(context, "pref_gesture_reset_pending", pending);
    }

    // ---- privacy

    public static String getUnlockPattern(Context context) {
        // Empty while no pattern is stored. getLockPattern, getPatternPassword, getKidZonePassword
        // and SettingData.getHideAppsPattern all return this same value.
        return getString(context, "pref_unlock_pattern", "");
    }

    public static void setUnlockPattern(Context context, String pattern) {
        // Writing here changes what every pattern getter returns.
        put(context, "pref_unlock_pattern", pattern);
    }

    public static String getLockPattern(Context context) {
        return getUnlockPattern(context);
    }

    public static String getPatternPassword(Context context) {
        return getUnlockPattern(context);
    }

    public static String getKidZonePassword(Context context) {
        return getUnlockPattern(context);
    }

    public static String getHiddenApps(Context context) {
        return getString(context, "pref_hidden_apps", "");
    }

    public static void setHiddenApps(Context context, String apps) {
        put(context, "pref_hidden_apps", apps);
    }

    public static String getFilteredApps(Context context) {
        return getString(context, "pref_filtered_apps", "");
    }

    public static String getPrivateApps(Context context) {
        return getString(context, "pref_private_apps", "");
    }

    public static void setPrivateApps(Context context, String apps) {
        put(context, "pref_private_apps", apps);
    }

    public static boolean isPrivateMode(Context context) {
        return getBoolean(context, "pref_common_enable_private_folder", false);
    }

    public static void setHideAppsOpened(Context context, boolean opened) {
        put(context, "pref_hide_apps_opened", opened);
    }

    public static String getSelectedApps(Context context) {
        // Reads the key that saveLockedApps writes, and is empty when none is stored.
        return getString(context, "pref_locked_apps", "");
    }

    public static void saveLockedApps(Context context, String apps) {
        put(context, "pref_locked_apps", apps);
    }

    public static String getGuestHiddenApps(Context context) {
        return getString(context, "pref_guest_mode_hidden_apps", "");
    }

    public static void saveGuestModeHiddenApps(Context context, String apps) {
        put(context, "pref_guest_mode_hidden_apps", apps);
    }

    // ---- sidebar

    public static String getSidebarApp(Context context, String key) {
        // The caller passes the whole key, so any sidebar slot works this way, including the named
        // shortcut getters. The result is empty when nothing is stored.
        return getString(context, key, "");
    }

    public static String getSidebarPref(Context context, String key) {
        return getSidebarApp(context, key);
    }

    public static String getPhoneShortcut(Context context) {
        return getSidebarApp(context, "pref_sidebar_phone");
    }

    public static String getCameraShortcut(Context context) {
        return getSidebarApp(context, "pref_sidebar_camera");
    }

    public static String getClockShortcut(Context context) {
        return getSidebarApp(context, "pref_sidebar_clock");
    }

    public static String getLightShortcut(Context context) {
        return getSidebarApp(context, "pref_sidebar_flashlight");
    }

    public static String getSidebarScreenMode(Context context) {
        // Stored text is returned unparsed, and "not full screen" while unset.
        // getSidebarBackgroundMode and getSidebarDisplayMode return this same value.
        return getString(context, "pref_sidebar_style", "not full screen");
    }

    public static String getSidebarBackgroundMode(Context context) {
        return getSidebarScreenMode(context);
    }

    public static String getSidebarDisplayMode(Context context) {
        return getSidebarScreenMode(context);
    }

    public static void setSidebarBackgroundColor(Context context, int color) {
        put(context, "pref_side_bar_inlauncher_background_color", color);
    }

    public static int getDragHandleOpacity(Context context) {
        // Gives 30 while unset. setSidebarTransparency writes this same key through
        // setDragHandleOpacity.
        return parse(context, "drag_handle_opacity", 30);
    }

    public static void setDragHandleOpacity(Context context, int opacity) {
        put(context, "drag_handle_opacity", opacity);
    }

    public static void setSidebarTransparency(Context context, int transparency) {
        setDragHandleOpacity(context, transparency);
    }

    public static void setHandleHeight(Context context, float height) {
        put(context, "pref_handle_height", height);
    }

    public static void setHandleSize(Context context, float size) {
        put(context, "pref_handle_size", size);
    }

    public static void enableSidebarGoogleNow(Context context) {
        put(context, "pref_sidebar_google_now", true);
    }

    public static boolean isFlashOn(Context context) {
        return getBoolean(context, "pref_flash_on", false);
    }

    public static void setFlashOn(Context context, boolean on) {
        put(context, "pref_flash_on", on);
    }

    public static String getKKToolsItems(Context context) {
        // Returns a semicolon-separated list. The default list applies only while nothing is
        // stored, so an empty stored string stays empty. getKKtoolsItems and getItemIdsSetting
        // return the same value.
        return getString(context, "pref_kk_tools_items", "101;102;103;104;105;106");
    }

    public static String getKKtoolsItems(Context context) {
        return getKKToolsItems(context);
    }

    public static String getItemIdsSetting(Context context) {
        return getKKToolsItems(context);
    }

    // ---- notifications, toggle

    public static String getToolbarItems(Context context) {
        // Returns semicolon-separated item names, with the default list while unset.
        return getString(context, "pref_notification_toolbar_items", "boost;wifi;mobile_data;torch;all_apps");
    }

    public static int getMissedCallCount(Context context) {
        return parse(context, "pref_more_missed_call_count", 0);
    }

    public static int getUnreadSmsCount(Context context) {
        return parse(context, "pref_more_unread_sms_count", 0);
    }

    public static boolean isToggleOn(Context context) {
        // Reads the same key as setDesktopOptionEnabled and setSwitchState write, and gives false
        // while unset.
        return getBoolean(context, "pref_toggle", false);
    }

    public static boolean isSyncedOptionEnabled(Context context) {
        return isToggleOn(context);
    }

    // ---- themes

    public static String getCurrentTheme(Context context) {
        // With no theme stored, the default is the app's own package name taken from the Context.
        return getString(context, "pref_theme_package_name", context.getPackageName());
    }

    public static void setThemePackageName(Context context, String pkg) {
        put(context, "pref_theme_package_name", pkg);
    }

    public static void setIconThemePackage(Context context, String pkg) {
        // Shares its key with setThemePackageName, so the icon theme package and the theme package
        // are one value; setIconThemeName below likewise shares the theme name key.
        setThemePackageName(context, pkg);
    }

    public static void setThemeName(Context context, String name) {
        put(context, "pref_theme_name", name);
    }

    public static void setIconThemeName(Context context, String name) {
        setThemeName(context, name);
    }

    public static boolean isThemeFlagSet(Context context) {
        return getBoolean(context, "pref_theme_flag", false);
    }

    public static void clearThemeFlag(Context context) {
        // Writes false instead of removing the key, and isThemeFlagSet then reads false.
        put(context, "pref_theme_flag", false);
    }

    public static String getClockTheme(Context context) {
        return getString(context, "pref_clock_theme", "kk_clock_theme_key_default_first");
    }

    public static void setClockTheme(Context context, String theme) {
        put(context, "pref_clock_theme", theme);
    }

    // ---- ads (slots the ad stand-in fills; no ads are served)

    public static void saveAdInfo(Context context, int slot, String info) {
        // Uses one key per slot: slot 2 writes pref_ad_info_2, which getAdContent(context, 2)
        // reads.
        put(context, "pref_ad_info_" + slot, info);
    }

    public static String getAdContent(Context context, int slot) {
        return getString(context, "pref_ad_info_" + slot, "");
    }

    public static void saveIndiaAdInfo(Context context, int slot, String info) {
        // Region slots use a separate prefix, so slot 2 here does not overlap pref_ad_info_2.
        put(context, "pref_region_ad_info_" + slot, info);
    }

    public static String getRegionAdContent(Context context, int slot) {
        return getString(context, "pref_region_ad_info_" + slot, "");
    }

    // ---- search notice, vote, stats, flags

    public static boolean shouldShowSearchNotice(Context context) {
        // Negates the stored flag, so this stays true until setSearchNoticeShown writes true.
        return !getBoolean(context, "pref_search_notice_shown", false);
    }

    public static void setSearchNoticeShown(Context context) {
        put(context, "pref_search_notice_shown", true);
    }

    public static boolean isVoteEnabled(Context context, String title) {
        // Uses one key per title: title news gives pref_vote_news. The result is true while none
        // is stored.
        return getBoolean(context, "pref_vote_" + title, true);
    }

    public static void setVoteEnabled(Context context, String title, boolean enabled) {
        put(context, "pref_vote_" + title, enabled);
    }

    public static int getLastStatsDay(Context context) {
        // Gives -1 when no day is stored or the stored value is unparsable.
        return parse(context, "pref_last_stats_day", -1);
    }

    public static void setLastStatsDay(Context context, int day) {
        put(context, "pref_last_stats_day", day);
    }

    public static int getDailyTapCount(Context context) {
        // The daily counters read 0 while unset. The class only stores what callers pass and does
        // no counting itself.
        return parse(context, "pref_daily_tap_count", 0);
    }

    public static void setDailyTapCount(Context context, int count) {
        put(context, "pref_daily_tap_count", count);
    }

    public static void setDailyTapRecord(Context context, String record) {
        put(context, "pref_daily_tap_record", record);
    }

    public static int getDailyDuration(Context context) {
        return parse(context, "pref_daily_duration", 0);
    }

    public static void setDailyDuration(Context context, int duration) {
        put(context, "pref_daily_duration", duration);
    }

    public static int getDailyOpenCount(Context context) {
        return parse(context, "pref_daily_open_count", 0);
    }

    public static void setDailyOpenCount(Context context, int count) {
        put(context, "pref_daily_open_count", count);
    }

    public static int getDailySwipeCount(Context context) {
        return parse(context, "pref_daily_swipe_count", 0);
    }

    public static void setDailySwipeCount(Context context, int count) {
        put(context, "pref_daily_swipe_count", count);
    }

    public static int getDailyMenuCount(Context context) {
        return parse(context, "pref_daily_menu_count", 0);
    }

    public static void setDailyMenuCount(Context context, int count) {
        put(context, "pref_daily_menu_count", count);
    }

    public static void setDelayedFlag(Context context, Boolean flag) {
        // As with setGestureResetPending, a null flag removes the key.
        put(context, "pref_delayed_flag", flag);
    }

    public static void setResetPending(Context context, boolean pending) {
        put(context, "pref_reset_pending", pending);
    }

    public static int getFolderRows(Context context) {
        // Together with getFolderColumns this defaults to 3 rows by 4 columns, the keys that
        // setFolderRows and setFolderColumns write.
        return parse(context, "pref_folder_rows", 3);
    }

    public static int getFolderColumns(Context context) {
        return parse(context, "pref_folder_columns", 4);
    }

    public static String getCalculatorShortcut(Context context) {
        return getSidebarApp(context, "pref_sidebar_calculator");
    }

    /** The sidebar's favourite apps, "pkg/cls;pkg/cls;". */
    public static String getSidebarFavoriteApps(Context context) {
        return getString(context, "pref_sidebar_favorite_apps", "");
    }

    public static void setSidebarFavoriteApps(Context context, String apps) {
        // Stored as given, so keeping the format above is up to the caller.
        put(context, "pref_sidebar_favorite_apps", apps);
    }

    public static int getDrawerRowSize(Context context) {
        // Reads what setDrawerRowSize stores, and gives 5 while unset.
        return parse(context, "pref_drawer_grid_row_size", 5);
    }

    public static int getDrawerColumnSize(Context context) {
        // Reads the key that setDrawerColumnSize writes, and gives 4 while unset.
        return parse(context, "pref_drawer_grid_cloumn_size", 4);
    }
}
