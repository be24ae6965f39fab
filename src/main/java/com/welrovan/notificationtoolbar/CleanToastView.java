package com.welrovan.notificationtoolbar;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The message the toolbar's boost button leaves: how much memory it released.
 */
public class CleanToastView extends TextView {

    public CleanToastView(Context context) {
        super(context);
    }

    public void show() {
        Toast.makeText(getContext(), getText(), Toast.LENGTH_SHORT).show();
    }
}
