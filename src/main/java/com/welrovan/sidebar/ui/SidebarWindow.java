/*
 * Puts a full-opacity copy of the sidebar handle into the activity's own window at the place, side
 * and height SidebarConfig holds. A touch drags it vertically. On release the top position, as a
 * share of the screen height, is saved for the current orientation and reloaded into the shared
 * SidebarConfig. A release where it did not move closes the window.
 */
package com.welrovan.sidebar.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.sidebar.SidebarConfig;

/**
 * The sidebar handle shown over a settings screen at its saved place, to be dragged up or down the
 * edge; where it is let go is saved for the current orientation. A tap without a drag closes it.
 */
public class SidebarWindow {

    protected final Activity activity;
    private final SidebarConfig config;
    private final View handle;
    private boolean showing;
    /**
     * Where the finger went down and where the handle was then; each move is measured against
     * these two values.
     */
    private float downY;
    private int downPos;

    public SidebarWindow(Context context) {
        // The context must be an Activity, since the window is added through the activity's
        // WindowManager.
        activity = (Activity) context;
        config = SidebarConfig.getInstance(context);
        // Refreshes the shared config from the default preferences before its values are used for
        // the colour and layout.
        config.update(context, PreferenceManager.getDefaultSharedPreferences(context));
        handle = new View(context);
        // OR-ing in 0xFF000000 makes the alpha fully opaque, so the handle shows whatever opacity
        // is set.
        handle.setBackgroundColor(config.handleColor | 0xFF000000);
        handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return onHandleTouch(ev);
            }
        });
    }

    private boolean landscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private WindowManager.LayoutParams params() {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The handle is 24 dp wide, twice the overlay handle's width, and placed in the activity's
        // window instead of over other apps.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams((int) (24 * dm.density),
                (int) ((landscape() ? config.handleHeightLand : config.handleHeightPort) * dm.density),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | (config.handleOnRight ? Gravity.RIGHT : Gravity.LEFT);
        lp.y = (int) ((landscape() ? config.handlePosLand : config.handlePosPort) * dm.heightPixels);
        return lp;
    }

    public void show() {
        if (!showing) {
            activity.getWindowManager().addView(handle, params());
            showing = true;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** Places the handle again for the current orientation. */
    public void relayout() {
        if (showing) {
            activity.getWindowManager().updateViewLayout(handle, params());
        }
    }

    public void dismiss() {
        if (showing) {
            activity.getWindowManager().removeView(handle);
            showing = false;
        }
    }

    boolean onHandleTouch(MotionEvent ev) {
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) handle.getLayoutParams();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                downPos = lp.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The handle follows the finger by the raw vertical distance moved. For example,
                // starting at 576 px and moving down 100 px gives y 676.
                lp.y = downPos + (int) (ev.getRawY() - downY);
                activity.getWindowManager().updateViewLayout(handle, lp);
                break;
            case MotionEvent.ACTION_UP:
                // An unchanged y at release counts as a tap and closes the window without saving.
                if (lp.y == downPos) {
                    dismiss();
                    break;
                }
                // The position becomes a share of the screen height clamped to 0 to 1. For
                // example, 676 on a 1920 px screen gives about 0.352, and a handle dragged above
                // the top gives 0.
                float pos = Math.max(0f, Math.min(1f, lp.y / (float) activity.getResources().getDisplayMetrics().heightPixels));
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                prefs.edit().putFloat(landscape() ? "handle_pos_start_relative_land" : "handle_pos_start_relative_port", pos).apply();
                // Reloading makes the shared config hold the saved position at once; its number
                // reader accepts the stored float.
                config.update(activity, prefs);
                break;
        }
        // The touch is always consumed, so the handle keeps receiving the move and up events of
        // the drag.
        return true;
    }
}
