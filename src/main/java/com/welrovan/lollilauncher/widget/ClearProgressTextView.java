/*
 * Shows a whole-number percentage as text, so a value of 42 reads "42%", with no range check or
 * rounding applied.
 */
package com.welrovan.lollilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The memory gauge's percentage, shown as "NN%".
 */
public class ClearProgressTextView extends TextView {


    public ClearProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        setText(progress + "%");
    }
}
