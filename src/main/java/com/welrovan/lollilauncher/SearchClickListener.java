/*
 * Turns a tap into a global search launch: asks the search service for its global search activity
 * and, if there is one, starts it through the Launcher that owns the tab host.
 */
package com.welrovan.lollilauncher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * The drawer's search button: opens the system's global search.
 */
final class SearchClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    SearchClickListener(AppsCustomizeTabHost host) {
        tabHost = host;
    }

    @Override
    public final void onClick(View v) {
        SearchManager sm = (SearchManager) v.getContext().getSystemService(android.content.Context.SEARCH_SERVICE);
        // A missing service and a missing global search activity both leave null here, and the tap
        // then does nothing.
        ComponentName activity = sm == null ? null : sm.getGlobalSearchActivity();
        if (activity != null) {
            ((Launcher) tabHost.getContext()).startActivitySafely(
                    new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH).setComponent(activity));
        }
    }
}
