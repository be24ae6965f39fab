/*
 * The constructor inflates the dial and hands, records the screen size, and posts
 * refreshDialRunnable to apply the theme. On attach it registers three receivers (time ticks, the
 * "action_clock_view_update" broadcast and screen on/off), posts handsRotateRunnable once and
 * starts VisibilityThread. running is the stop flag shared with that thread. On detach all three
 * receivers are unregistered and the flag is cleared.
 */
package com.welrovan.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.lollilauncher.KKWidgetView;
import com.welrovan.lollilauncher.R;

/**
 * Analog clock widget drawn from the chosen clock theme: a dial and hour, minute and (when the
 * theme has one) second hands, turned once a second while on screen. A tap opens the theme picker.
 */
public class ClockWidgetView extends KKWidgetView {

    /**
     * Static, so every instance shares it, but setNoSecondHand changes only the calling view's
     * second hand.
     */
    static boolean noSecondHand;

    ImageView dialView;
    ImageView hourView;
    ImageView minuteView;
    ImageView secondView;
    final Handler handler = new Handler();
    final Runnable handsRotateRunnable = new HandsRotateRunnable(this);
    private final Runnable refreshDialRunnable = new RefreshDialRunnable(this);
    /**
     * volatile because the UI thread writes it and VisibilityThread reads it.
     */
    volatile boolean running;
    /** The one thread that turns the hands; one left over from a quick detach and attach ends. */
    volatile Thread visibilityThread;
    int width;
    int height;
    private final BroadcastReceiver tickReceiver = new TickReceiver(this);
    private final BroadcastReceiver updateReceiver = new UpdateReceiver(this);
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

    public ClockWidgetView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.kk_clock_widget, this);
        dialView = (ImageView) findViewById(R.id.kk_clock_dial);
        hourView = (ImageView) findViewById(R.id.kk_clock_hour);
        minuteView = (ImageView) findViewById(R.id.kk_clock_minute);
        secondView = (ImageView) findViewById(R.id.kk_clock_second);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // These are the whole screen's pixels, not the view's.
        width = dm.widthPixels;
        height = dm.heightPixels;
        setOnClickListener(new WidgetClickListener(this));
        // A tap on the dial goes to its own listener; taps elsewhere on the widget go to
        // WidgetClickListener.
        dialView.setOnClickListener(new WidgetClickListener2(this));
        // The theme is applied through the handler after the constructor returns.
        refreshTheme();
    }

    void setNoSecondHand(boolean noSecondHand) {
        ClockWidgetView.noSecondHand = noSecondHand;
        secondView.setVisibility(noSecondHand ? View.INVISIBLE : View.VISIBLE);
    }

    void refreshTheme() {
        handler.post(refreshDialRunnable);
    }

    void openSettings() {
        ClockSettingActivity.launch(getContext(), 102, false);
    }

    void startVisibilityThread() {
        // While running is set, a second call starts no second thread.
        if (!running) {
            running = true;
            VisibilityThread thread = new VisibilityThread(this);
            // A daemon thread does not keep the process alive.
            thread.setDaemon(true);
            // Set before start, so the new thread already finds itself current.
            visibilityThread = thread;
            thread.start();
        }
    }

    void stopVisibilityThread() {
        // Only clears the flag, with no interrupt or join; the thread has to notice and end
        // itself.
        running = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter tick = new IntentFilter(Intent.ACTION_TIME_TICK);
        tick.addAction(Intent.ACTION_TIME_CHANGED);
        tick.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(tickReceiver, tick);
        getContext().registerReceiver(updateReceiver, new IntentFilter("action_clock_view_update"));
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screen.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, screen);
        // Turns the hands at once instead of waiting for the first tick.
        handler.post(handsRotateRunnable);
        startVisibilityThread();
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(tickReceiver);
        getContext().unregisterReceiver(updateReceiver);
        getContext().unregisterReceiver(screenReceiver);
        stopVisibilityThread();
        super.onDetachedFromWindow();
    }
}
