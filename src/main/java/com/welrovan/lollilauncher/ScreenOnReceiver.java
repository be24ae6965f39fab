/*
 * On a screen-on broadcast, sets the clock's screenTurnedOn flag, creates the handler and ticker
 * through initTicker if either is missing, and posts one immediate tick. ClockTicker then updates
 * the text and clears the flag without scheduling another minute tick.
 */
package com.welrovan.lollilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenOnReceiver extends BroadcastReceiver {
    final DigitalClock clock;

    ScreenOnReceiver(DigitalClock paramDigitalClock) {
        this.clock = paramDigitalClock;
    }

    public final void onReceive(Context paramContext, Intent paramIntent) {
        if ("android.intent.action.SCREEN_ON".equals(paramIntent.getAction())) {
            this.clock.screenTurnedOn = true;
            if ((clock.handler == null) || (clock.ticker == null)) {
                clock.initTicker();
            }
            clock.handler.post(clock.ticker);
        }
    }
}
