package com.welrovan.searchwidget;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;

/**
 * The intents behind the search actions: the search app's voice search, and the Google search app.
 */
public final class GoogleSearchWidgetProvider {

    private GoogleSearchWidgetProvider() {
    }

    /** Voice search (the "Voice search" action) in the global search app, or null when the system has none. */
    public static Intent getSearchIntent(Context context) {
        SearchManager searchManager = (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
        if (searchManager == null || searchManager.getGlobalSearchActivity() == null) {
            return null;
        }
        return new Intent(RecognizerIntent.ACTION_WEB_SEARCH)
                .setPackage(searchManager.getGlobalSearchActivity().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The Google search app's start, or null when it is not installed. */
    public static Intent getGoogleNowIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
    }
}
