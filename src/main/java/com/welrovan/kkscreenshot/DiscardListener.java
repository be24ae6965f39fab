/*
 * Handles "Discard" in the back-key dialog by deleting the original capture at filePath without
 * saving, clearing capture state through releaseTempFile and closing the editor.
 */
package com.welrovan.kkscreenshot;

import android.content.DialogInterface;

import java.io.File;

final class DiscardListener implements DialogInterface.OnClickListener {
	final ScreenShotShow	show;

	DiscardListener(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final File oldFile = new File(this.show.filePath);
		oldFile.delete();
		this.show.releaseTempFile();
		this.show.finish();
	}
}
