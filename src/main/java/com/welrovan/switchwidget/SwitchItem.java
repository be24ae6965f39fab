package com.welrovan.switchwidget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

/**
 * One switch of the switch panel: a tile with its name, selected while the setting is on; a tap
 * changes the setting.
 */
public abstract class SwitchItem implements View.OnClickListener {

    protected final Activity activity;
    private TextView view;

    public SwitchItem(Activity activity) {
        this.activity = activity;
    }

    /** The switch's name, a string resource. */
    public abstract int getLabel();

    public abstract boolean isOn();

    protected abstract void toggle();

    public View getView() {
        if (view == null) {
            view = new TextView(activity);
            view.setText(getLabel());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(activity.getResources().getColor(R.color.sidebar_text));
            view.setBackgroundResource(R.drawable.sidebar_tile_bg);
            view.setOnClickListener(this);
        }
        view.setSelected(isOn());
        return view;
    }

    @Override
    public void onClick(View v) {
        toggle();
        v.setSelected(isOn());
    }
}
