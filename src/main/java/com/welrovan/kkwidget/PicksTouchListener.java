/*
 * Set on ImageView slots: a press lays a translucent black filter over the drawn pixels, and a
 * release or cancel removes it. The casts assume every view it is set on is an ImageView.
 */
package com.welrovan.kkwidget;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Darkens a picks slot while it is pressed.
 */
final class PicksTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageView) v).setColorFilter(Color.argb(96, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((ImageView) v).setColorFilter(null);
                break;
        }
        // Returning false lets the view's own handling go on, so taps still reach its click
        // listener.
        return false;
    }
}
