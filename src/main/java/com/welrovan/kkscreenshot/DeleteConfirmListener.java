/*
 * Handles "Yes" in the delete dialog. It removes the saved copy under tempPath, deletes the
 * original capture at filePath, clears capture state through releaseTempFile and closes the
 * editor.
 */
package com.welrovan.kkscreenshot;

import android.content.DialogInterface;

import com.welrovan.kkscreenshot.util.ImageStorage;

import java.io.File;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ToolbarClickListener parent;

	DeleteConfirmListener(ToolbarClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ImageStorage.deleteImage(this.parent.show.tempPath);
		final File oldFile = new File(this.parent.show.filePath);
		oldFile.delete();
		this.parent.show.releaseTempFile();
		this.parent.show.finish();
	}
}
