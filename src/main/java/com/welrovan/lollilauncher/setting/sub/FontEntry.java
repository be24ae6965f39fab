/*
 * Holds one row's loaded typeface and the style to draw it in; FontLoadTask fills these in and
 * FontListAdapter reads them.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.graphics.Typeface;

final class FontEntry {
    final FontListPreference preference;
    int style;
    Typeface typeface;

    public FontEntry(FontListPreference fontListPreference, Typeface tf, int fontStyle) {
        this.preference = fontListPreference;
        this.typeface = tf;
        this.style = fontStyle;
    }
}
