/*
 * Builds one equal-width Button per entry of WIDTHS, labels it with the number and tags it with
 * the same int. The layout handles every tap itself and passes the tagged width to the
 * StrokeWidthListener, if one is set.
 */
package com.welrovan.kkscreenshot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/** A bar of stroke widths; a tap on one reports its width. */
public class StrokeWidthLinearLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Each value is both the button label and the number passed to the listener.
	 */
	static final int[]			WIDTHS	= { 3, 6, 10, 16 };
	private StrokeWidthListener	listener;

	public StrokeWidthLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		for (int width : WIDTHS) {
			Button button = new Button(context);
			button.setText(String.valueOf(width));
			button.setTag(width);
			button.setOnClickListener(this);
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}

	public void setStrokeWidthListener(StrokeWidthListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View button) {
		if (listener != null) {
			// Without a listener, taps do nothing.
			listener.onStrokeWidthChanged((Integer) button.getTag());
		}
	}
}
