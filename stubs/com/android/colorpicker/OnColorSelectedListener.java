package com.android.colorpicker;

/**
 * Stand-in for the colour picker library (not served by any registry): the listener told of the
 * colour chosen.
 */
public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
