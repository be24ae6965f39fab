/*
 * Sets the pressed flag on a finger down and clears it on up or cancel, redrawing the holo state
 * each time. Returning false leaves the touch to the view's own handling.
 */
package com.welrovan.lollilauncher;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps HolographicImageView.pressed in step with the finger and redraws its holo state.
 */
final class HolographicTouchListener implements View.OnTouchListener {
    final HolographicImageView view;

    HolographicTouchListener(HolographicImageView v) {
        view = v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            view.pressed = true;
            view.updateHolo();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.pressed = false;
            view.updateHolo();
        }
        return false;
    }
}
