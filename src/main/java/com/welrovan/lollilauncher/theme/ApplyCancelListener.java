/*
 * Dialog button handler that closes the owning IconThemeApplyActivity without applying the theme
 * or setting any result.
 */
package com.welrovan.lollilauncher.theme;

import android.content.DialogInterface;

final class ApplyCancelListener implements android.content.DialogInterface.OnClickListener {

	ApplyCancelListener(final IconThemeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		activity.finish();
	}

	private final IconThemeApplyActivity activity;
	
	
}
