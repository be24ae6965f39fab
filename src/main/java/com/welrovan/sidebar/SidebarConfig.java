package com.welrovan.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The floating sidebar's settings, read from the default preferences by update(): whether its
 * handle shows, the handle's side, colour, opacity and its place and height on the screen edge.
 */
public class SidebarConfig {

    private static SidebarConfig instance;

    public boolean handleEnabled = true;
    public boolean handleOnRight;
    public int handleColor = Color.rgb(0x4D, 0xB6, 0xAC);
    /** Percent, 0 (invisible) to 100. */
    public int handleOpacity = 30;
    public boolean handleTransparent;
    /** Where the handle starts on the edge, as a share of the screen height. */
    public float handlePosPort = 0.3f;
    public float handlePosLand = 0.3f;
    /** The handle's height in dp. */
    public int handleHeightPort = 120;
    public int handleHeightLand = 80;

    public static SidebarConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SidebarConfig();
        }
        return instance;
    }

    public void update(Context context, SharedPreferences prefs) {
        handleEnabled = prefs.getBoolean("drag_handle_enable", true);
        handleOnRight = "right".equals(String.valueOf(prefs.getAll().get("drag_handle_location_new")));
        handleColor = (int) number(prefs, "drag_handle_color", handleColor);
        handleOpacity = (int) number(prefs, "drag_handle_opacity", 30);
        handleTransparent = prefs.getBoolean("pref_drag_handle_transparent", false);
        handlePosPort = number(prefs, "handle_pos_start_relative_port", 0.3f);
        handlePosLand = number(prefs, "handle_pos_start_relative_land", 0.3f);
        handleHeightPort = (int) number(prefs, "handle_height_port", 120);
        handleHeightLand = (int) number(prefs, "handle_height_land", 80);
    }

    /** A stored number, whether the screen that wrote it kept it as a number or as text. */
    private static float number(SharedPreferences prefs, String key, float def) {
        Object value = prefs.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? def : Float.parseFloat(value.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
