/*
 * Adds a slider under the standard preference row and stores its 0 to 100 value as an int. The
 * stored value is read back leniently, whatever type it was saved as. A finished drag asks the
 * change listener first and either keeps the new value or snaps the slider back. The slider is
 * found again on each bind by its "seekbar" tag.
 */
package com.welrovan.sidebar.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A setting chosen on a slider from 0 to 100 (the sidebar handle's opacity). Its change listener
 * gets the new value as text; the value is kept as a number under the preference's key.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    /**
     * The value shown on the slider and last accepted or loaded.
     */
    private int progress;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        persistInt(progress);
        // notifyChanged rebinds the view, so the slider shows the new value.
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // The raw stored object is read, not getPersistedInt, because the key may hold a number or
        // text written by another screen.
        Object stored = restorePersistedValue ? getSharedPreferences().getAll().get(getKey()) : defaultValue;
        try {
            // Parsing the text form accepts 45, 45.0f and "45.0" alike, and each gives 45. A
            // missing value or text that is not a number gives 0.
            progress = stored == null ? 0 : (int) Float.parseFloat(stored.toString());
        } catch (NumberFormatException e) {
            progress = 0;
        }
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setTag("seekbar");
        // The slider range 0 to 100 matches the percent value the preference holds.
        seekBar.setMax(100);
        layout.addView(seekBar);
        return layout;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = (SeekBar) view.findViewWithTag("seekbar");
        // The listener is detached while the stored value is applied, so setting the slider from
        // code never reaches this preference's callbacks.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The change listener gets the value as text, for example "55". Only when it accepts is
        // the value stored; otherwise the slider returns to the last kept value.
        if (callChangeListener(String.valueOf(seekBar.getProgress()))) {
            setProgress(seekBar.getProgress());
        } else {
            seekBar.setProgress(progress);
        }
    }
}
