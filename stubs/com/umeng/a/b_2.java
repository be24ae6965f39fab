// Stand-in for the analytics SDK the app reported events to (not rebuilt here): it records nothing
// and sends nothing.
package com.umeng.a;

import android.content.Context;

import java.util.Map;

public final class b_2 {
    private b_2() {
    }

    public static void a(Context context, String event) {
    }

    public static void a(Context context, String event, Map<String, String> values) {
    }
}
