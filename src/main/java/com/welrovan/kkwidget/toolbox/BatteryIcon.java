/*
 * A battery widget that shows the charge as a text percentage, a bar whose width follows the
 * level, and a charging icon. A receiver for the battery-changed broadcast is registered while the
 * view is attached. updateLevel sizes and colors the parts from the container's measured height.
 * Clicks on the container schedule the battery saver through BatteryIconClickListener, and touches
 * are forwarded to the launcher.
 */
package com.welrovan.kkwidget.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

/**
 * Battery icon showing the current charge level.
 */
public class BatteryIcon extends FrameLayout {
    /**
     * The constructor's context. It is used to register the receiver and is read by
     * BatterySaverRunnable to start the battery saver.
     */
    Context context;
    private FrameLayout container;
    private ImageView percentBar;
    private ImageView chargingIcon;
    private LinearLayout percentLayout;
    private TextView percentText;
    /**
     * Created once with this view, so the same instance can be unregistered on detach.
     */
    private final BroadcastReceiver batteryReceiver = new BatteryChangedReceiver(this);
    private int iconHeight;
    private int rightInset;
    private int iconWidth;

    public BatteryIcon(Context context) {
        this(context, null);
    }

    public BatteryIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater mInflater = LayoutInflater.from(context);
        // With a root given, inflate attaches the layout to this view and returns the root. The
        // local container is therefore this BatteryIcon, not the field of the same name.
        View container = mInflater.inflate(R.layout.battery_icon, this);
        this.container = (FrameLayout) findViewById(R.id.battery_view);
        chargingIcon = (ImageView) findViewById(R.id.battery_charging);
        percentBar = (ImageView) findViewById(R.id.battery_percent);
        percentLayout = (LinearLayout) findViewById(R.id.battery_percent_linearLayout);
        percentText = (TextView) findViewById(R.id.battery_percent_text);
        this.context=context;
        
        // The inner battery view gets the click listener.
        this.container.setOnClickListener(new BatteryIconClickListener(this, context));
        if (container != null) {
            // The root forwards its own touches to the launcher.
            container.setOnTouchListener(new BatteryIconTouchListener(this));
        }
        // Touches on the inner view are forwarded with the root as the anchor, so the launcher
        // sees them as touches on the whole widget.
        this.container.setOnTouchListener(new BatteryIconChildTouchListener(this, container));
    }

    protected final void updateLevel(int level, int status) {
    	percentText.setVisibility(android.view.View.VISIBLE);
    	percentBar.setVisibility(android.view.View.VISIBLE);
    	// The level is clamped to 0..100 so the bar is never wider than the icon or negative.
    	if (level > 100) {
    		level = 100;
    	}
    	if (level < 0) {
    		level = 0;
    	}
		// Example: level 42 shows "42%".
		percentText.setText(new StringBuilder(String.valueOf(level)).append("%").toString());
		// The charging icon is visible while the battery is charging or full.
		if (status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL) {
			chargingIcon.setVisibility(android.view.View.VISIBLE);
		} else {
			chargingIcon.setVisibility(android.view.View.INVISIBLE);
		}
    	// Sizes scale from the measured height on a 56-unit grid. A height of 112 gives width 60,
    	// right inset 26 and height 52; that height is the bar's bottom margin and the percent
    	// row's height. Before the first layout the measured height is 0, so every size is 0.
    	iconWidth = container.getMeasuredHeight()*30/56;
		rightInset = container.getMeasuredHeight()*13/56;
		iconHeight = container.getMeasuredHeight()*26/56;
    	MarginLayoutParams params = (MarginLayoutParams) percentBar
				.getLayoutParams();
		params.rightMargin = rightInset;
		params.bottomMargin = iconHeight;
		// Example: level 50 with iconWidth 60 gives a 30 px bar. Integer division truncates.
		params.width = level * iconWidth / 100 ;
		percentBar.setLayoutParams(params);

    	LinearLayout.MarginLayoutParams params2 = (MarginLayoutParams) percentLayout
				.getLayoutParams();
		params2.height = iconHeight;
		percentLayout.setLayoutParams(params2);

		if (status == BatteryManager.BATTERY_STATUS_FULL) {
			chargingIcon.setVisibility(View.VISIBLE);
		}
       
        LinearLayout.MarginLayoutParams params3 = (MarginLayoutParams) this.chargingIcon
				.getLayoutParams();
        // Example: a height of 112 gives a left margin of 41 and a bottom margin of 54.
        params3.leftMargin = container.getMeasuredHeight() * 41 / 112;
       	params3.bottomMargin = container.getMeasuredHeight() * 27 / 56;
		chargingIcon.setLayoutParams(params3);
		
		// 0–5 is red, 6–20 yellow and 21–100 green. After the clamping above, one branch always
		// applies.
		if (level >= 0 && level <= 5) {
			percentBar.setBackgroundColor(getResources().getColor(R.color.battery_main_bg_red));
		} else if (level > 5 && level <= 20) {
			percentBar.setBackgroundColor(getResources().getColor(R.color.battery_main_bg_yellow));
		} else if (level > 20 && level <= 100) {
			percentBar.setBackgroundColor(getResources().getColor(R.color.battery_main_bg_green));
		}
    }

    @Override
    protected void onAttachedToWindow() {
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once
        // instead of waiting for the next change.
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so
        // registration here must stay paired with attach.
        context.unregisterReceiver(batteryReceiver);
        super.onDetachedFromWindow();
    }
}
