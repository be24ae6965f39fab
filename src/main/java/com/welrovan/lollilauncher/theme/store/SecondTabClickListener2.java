/*
 * Tab click handler that switches ThemeTabActivity to its second page by calling selectPage with
 * index 1.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class SecondTabClickListener2 implements View.OnClickListener {
	
	final ThemeTabActivity activity;
	
	SecondTabClickListener2(ThemeTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.selectPage(1);
	}
}
