/*
 * Rebuilds a map of key-value pairs from a string set saved in the theme_ad_pref preferences; when
 * no set is saved, the map is empty.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class ThemeAdPackageLoader {
    public ThemeAdPackageLoader() {
    }

    // Entries are stored as "key;;value"
    public static HashMap loadThemeAdPackages(Context context) {
        HashMap hashmap = new HashMap();
        Set set = context.getSharedPreferences("theme_ad_pref", Context.MODE_PRIVATE).getStringSet("pref_theme_ad_packagename", null);
        if(set != null) {
            String s;
            for(Iterator iterator = set.iterator(); iterator.hasNext();) {
                s = (String)iterator.next();
                String as[] = s.split(";;");
                // Entries that do not split into exactly two parts are skipped: "a;;b;;c" splits
                // into three, and "a;;" splits into just "a" because split drops trailing empty
                // strings.
                if(as.length == 2)
                    hashmap.put(as[0], as[1]);
            }

        }
        return hashmap;
    }
}
