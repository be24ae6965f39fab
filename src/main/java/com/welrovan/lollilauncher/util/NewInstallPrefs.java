/*
 * Stores and reads a single boolean new-install flag in the default shared preferences.
 */
package com.welrovan.lollilauncher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class NewInstallPrefs {

    private static final String KEY_NEW_INSTALL = "key_new_install_134_india";

    public static void setNewInstallFlag(final Context context, final boolean isNew){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes the change to storage before returning.
        prefs.edit().putBoolean(KEY_NEW_INSTALL, isNew).commit();
    }

    public static boolean isNewInstall(final Context context){
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Gives false when the flag was never set.
        return prefs.getBoolean(KEY_NEW_INSTALL, false);
    }

}
