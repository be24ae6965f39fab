// Stand-in for the maker's ad-event reporting service (not rebuilt here): it records nothing and
// sends nothing.
package com.welrovan.analytics;

import android.content.Context;

public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void reportEvent(String id, int type) {
    }
}
