/*
 * Binder that hands a memory tracker directly to clients bound in the same process.
 */
package com.welrovan.lollilauncher;

import android.os.Binder;

public final class TrackerBinder extends Binder {
    final MemoryTracker tracker;

    public TrackerBinder(MemoryTracker t) {
        tracker = t;
    }

    final MemoryTracker getTracker() {
        return tracker;
    }
}
