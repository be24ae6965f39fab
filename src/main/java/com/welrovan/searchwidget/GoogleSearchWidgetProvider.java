package com.welrovan.searchwidget;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;

/**
 * The intents behind the search actions: the system's global search, and the Google search app.
 */
public final class GoogleSearchWidgetProvider {

    private GoogleSearchWidgetProvider() {
    }

    /** The global search activity, or null when the system has none. */
    public static Intent getSearchIntent(Context context) {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        if (searchManager == null || searchManager.getGlobalSearchActivity() == null) {
            return null;
        }
        return new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
                .setComponent(searchManager.getGlobalSearchActivity())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The Google search app's start, or null when it is not installed. */
    public static Intent getGoogleNowIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
    }
}
