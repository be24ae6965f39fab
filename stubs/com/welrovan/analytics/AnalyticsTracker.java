// Stand-in for the maker's analytics service (not rebuilt here): it records nothing and sends
// nothing.
package com.welrovan.analytics;

import android.content.Context;

public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String event) {
    }
}
