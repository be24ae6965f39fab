/*
 * Chooses the bitmap filter for the color theme from the saved preference once, at construction,
 * and hands that filter out through getFilter; a null result means no filter applies.
 */
package com.welrovan.lollilauncher.theme.filter;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welrovan.lollilauncher.theme.filter.base.BitmapFilter;
import com.welrovan.lollilauncher.theme.filter.effect.LayeredBlurEffect;
import com.welrovan.lollilauncher.theme.filter.effect.OverlayEffect;
import com.welrovan.lollilauncher.theme.filter.effect.TintEffect;

public final class ColorThemeSelector {
    private BitmapFilter filter;

    public ColorThemeSelector(Context context) {
        // The preference is stored as a string and parsed to an int, with "0" used when the key is
        // missing; non-numeric text makes parseInt throw NumberFormatException.
        int theme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_color_theme_filter", "0"));
        filter = null;
        // Value 0 and anything outside 1 to 3 leave the filter null.
        switch (theme) {
            case 0:
            default:
                break;
            case 1:
                filter = new OverlayEffect();
                break;
            case 2:
                filter = new LayeredBlurEffect();
                break;
            case 3:
                filter = new TintEffect();
                break;
        }
    }

    public final BitmapFilter getFilter() {
        return filter;
    }
}
