/*
 * Shows the battery percentage once, when the screen is created, and sends its two buttons to the
 * CPU monitor and hibernate screens. Because the level is read only in onCreate, it is not
 * refreshed while the screen stays open.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

/**
 * The battery tools: the battery level, and the CPU monitor and hibernate screens.
 */
public class BatterySaverActivity extends Activity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BatterySaverActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Does the same as start.
     */
    public static void launch(Context context) {
        start(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saver_activity);
        // Registering a null receiver only returns the last sticky battery intent and registers
        // nothing, so nothing needs unregistering; the result is null if no such broadcast has
        // been sent yet.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Math.max(1, …) keeps a zero scale from dividing by zero; level 3 of scale 4 shows
            // 75%.
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                    / Math.max(1, battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
            ((TextView) findViewById(R.id.battery_saver_level)).setText(level + "%");
        }
        findViewById(R.id.battery_saver_cpu).setOnClickListener(this);
        findViewById(R.id.battery_saver_hibernate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.battery_saver_cpu) {
            CPUMonitorActivity.start(this);
        } else {
            HibernateActivity.start(this);
        }
    }
}
