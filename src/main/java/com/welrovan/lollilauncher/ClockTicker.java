package com.welrovan.lollilauncher;

import android.os.SystemClock;
import android.text.format.DateFormat;

/**
 * Refreshes the clock text and reposts itself once per minute until the clock is detached.
 */
final class ClockTicker implements Runnable {
    final DigitalClock clock;

    ClockTicker(DigitalClock paramDigitalClock) {
        this.clock = paramDigitalClock;
    }

    public final void run() {
        // Once detached, nothing is reposted and the chain ends.
        if (!this.clock.detached) {
            clock.calendar.setTimeInMillis(System.currentTimeMillis());
            clock.setText(DateFormat.format(clock.format, clock.calendar));
            clock.invalidate();

            if (!clock.screenTurnedOn) {
                // Schedule the next tick at the start of the next minute
                long now = SystemClock.uptimeMillis();
                // Aligns to the next multiple of 60000 ms of wall-clock time. For
                // example, a wall-clock time of 125000 gives a delay of 55000.
                long next = now + (60000 - System.currentTimeMillis() % 60000);
                clock.handler.postAtTime(clock.ticker, next);
            } else {
                clock.screenTurnedOn = false;
            }
        }
    }
}
