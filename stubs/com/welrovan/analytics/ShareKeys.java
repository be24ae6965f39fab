// Stand-in for the analytics SDK's event keys (not rebuilt here): the names under which the vote
// page would report the home apps; nothing is recorded or sent.
package com.welrovan.analytics;

public final class ShareKeys {
    public static final String[] keys = {"home_1", "home_2", "home_3", "home_4", "home_5",
            "home_6", "home_7", "home_8", "home_9", "home_10"};

    private ShareKeys() {
    }
}
