/*
 * Click handler that dismisses the teaching view, whichever view was clicked.
 */
package com.welrovan.blurfilter;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final TeachingView view;

	DismissClickListener(TeachingView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View clicked) {
		this.view.dismiss();
	}
}
