/*
 * Position-based contract a draggable grid uses to count, fetch, render and reorder its items.
 */
package com.welrovan.switchwidget.util;

import android.view.View;

public interface GridAdapter {
	public abstract int getCount();
	public abstract Object getItem(int position);
	public abstract void moveItem(int oldPosition, int newPosition);
	public abstract View getView(int position);
}
