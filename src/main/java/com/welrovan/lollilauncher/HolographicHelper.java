package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageView;

/**
 * Gives an ImageView's image a holo-tinted copy for its pressed and focused states.
 */
final class HolographicHelper {
    private final int holoColor;

    HolographicHelper(Context context) {
        holoColor = context.getResources().getColor(android.R.color.holo_blue_light);
    }

    /** Wraps a plain image once in a state list: tinted when pressed or focused, else as given. */
    void generateStates(ImageView v) {
        Drawable d = v.getDrawable();
        if (d == null || d instanceof StateListDrawable) {
            return;
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : v.getWidth();
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : v.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap holo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(holo);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        canvas.drawColor(holoColor, PorterDuff.Mode.SRC_ATOP);
        BitmapDrawable holoDrawable = new BitmapDrawable(v.getResources(), holo);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_pressed }, holoDrawable);
        states.addState(new int[] { android.R.attr.state_focused }, holoDrawable);
        states.addState(new int[0], d);
        v.setImageDrawable(states);
    }

    /** Shows the state image that the view's current state picks. */
    void invalidateStates(ImageView v) {
        Drawable d = v.getDrawable();
        if (d instanceof StateListDrawable) {
            d.setState(v.getDrawableState());
        }
        v.invalidate();
    }
}
