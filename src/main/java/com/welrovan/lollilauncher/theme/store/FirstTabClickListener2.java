/*
 * Tab click handler that switches ThemeTabActivity to its first page by calling selectPage with
 * index 0.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class FirstTabClickListener2 implements View.OnClickListener {
	
	final ThemeTabActivity activity;
	
	FirstTabClickListener2(ThemeTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.selectPage(0);
	}
}
