package com.android.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.preference.Preference;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the colour picker library's preference (not served by any registry): a click
 * shows a row of colour swatches; the colour chosen is saved as an int under the key.
 */
public class ColorPickerPreference extends Preference implements OnColorSelectedListener {

    static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.WHITE, 0xffe53935, 0xff43a047, 0xff1e88e5,
            0xfffdd835, 0xff8e24aa};
    AlertDialog dialog;

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, Color.BLACK);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        if (!restore && defaultValue != null) persistInt((Integer) defaultValue);
    }

    public int getColor() {
        return getPersistedInt(Color.BLACK);
    }

    @Override
    protected void onClick() {
        LinearLayout row = new LinearLayout(getContext());
        for (final int color : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onColorSelected(color);
                }
            });
            row.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
        }
        dialog = new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(row).show();
    }

    /** Sets the colour from code, as a choice would. */
    public void applyColor(int color) {
        persistInt(color);
        notifyChanged();
    }

    /** The colour chosen: saved when the change listener accepts it. */
    @Override
    public void onColorSelected(int color) {
        if (callChangeListener(color)) {
            persistInt(color);
            notifyChanged();
        }
        if (dialog != null) dialog.dismiss();
    }
}
