/*
 * Confirm-button handler for the theme apply dialog: it asks the activity to apply the theme,
 * reports RESULT_OK to the caller and then closes the activity.
 */
package com.welrovan.lollilauncher.theme;

import android.app.Activity;
import android.content.DialogInterface;

final class ApplyConfirmListener implements DialogInterface.OnClickListener {

	ApplyConfirmListener(final IconThemeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface arg0, final int arg1) {
		// applyTheme only posts ApplyThemeRunnable to a Handler, so the stored theme settings
		// change after this click returns, not during it.
		activity.applyTheme();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

    private final IconThemeApplyActivity activity;


}
