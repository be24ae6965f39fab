/*
 * Builds one swatch View per entry in COLORS, each 40 dp tall and an equal share of the width, and
 * tags each swatch with its colour int. The layout itself handles every swatch tap and passes the
 * tag to the single ColorPickListener, if one is set.
 */
package com.welrovan.kkscreenshot.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/** A bar of pen colours; a tap on one reports its colour. */
public class ColorPenLinearLayout extends LinearLayout implements View.OnClickListener {
	static final int[]			COLORS	= { Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.BLACK, Color.WHITE };
	private ColorPickListener	listener;

	public ColorPenLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 40 dp to pixels; at density 2.0 this gives 80.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		for (int color : COLORS) {
			View pen = new View(context);
			pen.setBackgroundColor(color);
			pen.setTag(color);
			pen.setOnClickListener(this);
			// A width of 0 with weight 1 splits the row evenly among the six swatches.
			LayoutParams lp = new LayoutParams(0, size, 1);
			lp.setMargins(4, 4, 4, 4);
			addView(pen, lp);
		}
	}

	public void setColorPickListener(ColorPickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View pen) {
		if (listener != null) {
			// Without a listener, taps do nothing.
			listener.onColorPicked((Integer) pen.getTag());
		}
	}
}
