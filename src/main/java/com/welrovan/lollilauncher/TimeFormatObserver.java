/*
 * Calls the clock's updateFormat on each content change; the Handler is created on the
 * constructing thread, which must have a Looper.
 */
package com.welrovan.lollilauncher;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeFormatObserver extends ContentObserver {
    final DigitalClock clock;

    public TimeFormatObserver(DigitalClock paramDigitalClock) {
        super(new Handler());
        this.clock = paramDigitalClock;
    }

    public final void onChange(boolean paramBoolean) {
        clock.updateFormat();
    }
}
