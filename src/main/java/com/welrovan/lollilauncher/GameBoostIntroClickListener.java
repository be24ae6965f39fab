/*
 * Dialog click listener that records in the given shared preferences that the game boost folder
 * intro was shown, whichever button was pressed.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class GameBoostIntroClickListener implements DialogInterface.OnClickListener {

    final EditModePagedView pagedView;

    private final SharedPreferences preferences;

    GameBoostIntroClickListener(EditModePagedView paramEditModePagedView,
            SharedPreferences paramSharedPreferences) {
        super();
        pagedView = paramEditModePagedView;
        preferences = paramSharedPreferences;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously on the calling thread. The flag is only ever set to true
        // here, never cleared.
        preferences.edit()
                .putBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER",
                        true).commit();
    }
}
