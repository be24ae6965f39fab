/*
 * Four ImageViews show the digits. updateRunnable is posted on attach so they are set at once, and
 * timeReceiver, added by resumeClock and removed by pauseClock, catches minute ticks and time or
 * zone changes. screenReceiver stays registered for as long as the view is attached. The ticking
 * flag lets resume and pause be called any number of times without registering twice or
 * unregistering a receiver that isn't registered.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.AlarmClock;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.welrovan.lollilauncher.KKWidgetView;
import com.welrovan.lollilauncher.R;

/**
 * Digital clock widget: hours and minutes as four digit images, refreshed on every time tick while
 * the screen is on. A tap opens the alarm clock.
 */
public class ClockWidgetView extends KKWidgetView {

    /**
     * Indexed by the digit value, so digitDrawables[7] is the image for 7.
     */
    static final int[] digitDrawables = { R.drawable.kk_clock_digit_0, R.drawable.kk_clock_digit_1,
            R.drawable.kk_clock_digit_2, R.drawable.kk_clock_digit_3, R.drawable.kk_clock_digit_4,
            R.drawable.kk_clock_digit_5, R.drawable.kk_clock_digit_6, R.drawable.kk_clock_digit_7,
            R.drawable.kk_clock_digit_8, R.drawable.kk_clock_digit_9 };

    ImageView hourTens;
    ImageView hourOnes;
    ImageView minuteTens;
    ImageView minuteOnes;
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because a view's context need not be an activity.
     */
    Intent clickIntent = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    final Handler handler = new Handler();
    final Runnable updateRunnable = new ClockUpdateRunnable(this);
    private final BroadcastReceiver timeReceiver = new ClockUpdateReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    /**
     * True exactly while timeReceiver is registered.
     */
    private boolean ticking;

    public ClockWidgetView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.kk_digital_clock_widget, this);
        hourTens = (ImageView) findViewById(R.id.clock_hour_tens);
        hourOnes = (ImageView) findViewById(R.id.clock_hour_ones);
        minuteTens = (ImageView) findViewById(R.id.clock_minute_tens);
        minuteOnes = (ImageView) findViewById(R.id.clock_minute_ones);
        setOnClickListener(new ClockClickListener(this));
    }

    /** Called after the digits change; the view redraws. */
    void onClockUpdated() {
        invalidate();
    }

    /** Follows the time from now on. */
    void resumeClock() {
        if (!ticking) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, filter);
            ticking = true;
        }
    }

    void pauseClock() {
        if (ticking) {
            getContext().unregisterReceiver(timeReceiver);
            ticking = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, filter);
        // Sets the digits now instead of waiting up to a minute for the next tick.
        handler.post(updateRunnable);
        resumeClock();
    }

    @Override
    protected void onDetachedFromWindow() {
        // pauseClock unregisters timeReceiver only if it is registered, so detaching while paused
        // is fine.
        getContext().unregisterReceiver(screenReceiver);
        pauseClock();
        super.onDetachedFromWindow();
    }
}
