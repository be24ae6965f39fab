/*
 * Shows the time in hours and minutes, using "kk:mm" when the device uses 24 hour time and "h:mm"
 * with no AM/PM marker otherwise. On attach it reads the format, registers a screen-on receiver
 * and an observer on system settings, and runs the ticker once. On detach it undoes each of these.
 * The package-private fields are handed to ClockTicker, ScreenOnReceiver and TimeFormatObserver.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The time in the launcher's menu bar, in the device's 12 or 24 hour format. It ticks at each
 * minute while attached, and once more when the screen comes on.
 */
public class DigitalClock extends TextView {

    /**
     * Set on detach, before the pending tick is removed.
     */
    boolean detached;
    boolean screenTurnedOn;
    final Calendar calendar = Calendar.getInstance();
    CharSequence format;
    Handler handler;
    Runnable ticker;
    private ScreenOnReceiver screenOnReceiver;
    private TimeFormatObserver formatObserver;

    public DigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void initTicker() {
        handler = new Handler();
        ticker = new ClockTicker(this);
    }

    void updateFormat() {
        format = DateFormat.is24HourFormat(getContext()) ? "kk:mm" : "h:mm";
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        updateFormat();
        initTicker();
        screenOnReceiver = new ScreenOnReceiver(this);
        getContext().registerReceiver(screenOnReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
        formatObserver = new TimeFormatObserver(this);
        // Observes all system settings and their descendants, so a change of the 12 or 24 hour
        // setting reaches the observer.
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, formatObserver);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Removes the pending tick so no update is posted after detach.
        handler.removeCallbacks(ticker);
        getContext().unregisterReceiver(screenOnReceiver);
        getContext().getContentResolver().unregisterContentObserver(formatObserver);
    }
}
