/*
 * A toolbox widget row whose two children, with ids data and manager, pass their touches to the
 * launcher and run their clicks later through ToolBoxClickRunnable. It needs an Activity context
 * because clicks are posted on that window's decor view handler.
 */
package com.welrovan.kkwidget.toolbox;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;

public class ToolBoxWidgetView extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	private Runnable mPendingClick;

	public ToolBoxWidgetView(Context context) {
		this(context, null);
	}

	public ToolBoxWidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View view) {
		// The click runs after Launcher.clickDelay through the decor view's handler.
		Runnable r = new ToolBoxClickRunnable(this, view);
		((Activity)getContext()).getWindow().getDecorView().getHandler().removeCallbacks(mPendingClick);
		// The pending click is removed before the new one is posted, so of several taps within the
		// delay only the last one runs.
		mPendingClick = r;
		((Activity)getContext()).getWindow().getDecorView().getHandler().postDelayed(r, Launcher.clickDelay);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		View data = findViewById(R.id.data);
		View manager = findViewById(R.id.manager);
		
		// Both ids must exist in the inflated layout; a missing one gives null and
		// setOnClickListener throws.
		data.setOnClickListener(this);
		manager.setOnClickListener(this);
		
		data.setOnTouchListener(this);
		manager.setOnTouchListener(this);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Launcher.dispatchWidgetTouch(getContext(), view, event);
		
		// Returning false leaves the event unconsumed, so the click listener still fires.
		return false;
	}
	
}
