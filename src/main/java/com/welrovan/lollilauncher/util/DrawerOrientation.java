/*
 * Maps a stored drawer orientation value to its localized label string resource.
 */
package com.welrovan.lollilauncher.util;

import android.content.Context;
import android.text.TextUtils;

import com.welrovan.lollilauncher.R;

public final class DrawerOrientation {

    /**
     * Get drawer orientation label from value
     */
    public static String getOrientationLabel(final Context context, final String orientation) {
        // Matching is exact and case-sensitive, and TextUtils.equals accepts null, so null or any
        // other value, such as "vertical", falls through to the horizontal label.
        if (TextUtils.equals(orientation, "Vertical")) {
            return context.getString(R.string.pref_drawer_slide_orientation_vertical);
        } else if (TextUtils.equals(orientation, "Vertical with category")) {
            return context.getString(R.string.pref_drawer_slide_orientation_vertical_category);
        } else if (TextUtils.equals(orientation, "List")) {
            return context.getString(R.string.pref_drawer_slide_orientation_list);
        }
        return context.getString(R.string.pref_drawer_slide_orientation_horizontal);
    }
    
}
