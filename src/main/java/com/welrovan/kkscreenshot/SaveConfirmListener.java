/*
 * Handles "Save" in the back-key dialog by saving the canvas through
 * ScreenShotShow.saveScreenshot; the editor stays open afterwards.
 */
package com.welrovan.kkscreenshot;

import android.content.DialogInterface;

final class SaveConfirmListener implements DialogInterface.OnClickListener {
	final ScreenShotShow	show;

	SaveConfirmListener(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.show.saveScreenshot();
	}
}
