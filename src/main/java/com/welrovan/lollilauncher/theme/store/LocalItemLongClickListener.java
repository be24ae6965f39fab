/*
 * Shows a delete dialog when a wallpaper tile in the local grid is long-pressed; the dialog's
 * button runs DeleteConfirmListener for that tile.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class LocalItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final WallpaperLocalView view;

	LocalItemLongClickListener(WallpaperLocalView paramWallpaperLocalView) {
		this.view = paramWallpaperLocalView;
	}

	public final boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Id 0 is the chooser tile, which has nothing to delete.
		if (paramLong != 0L) {
			AlertDialog localDialog = new AlertDialog.Builder(this.view.activity)
					.create();
			localDialog.setTitle("deletewallpaper");
			localDialog.setButton(
					"delete",
					new DeleteConfirmListener(this, paramView, localDialog));
			localDialog.show();
		}
		// Returning true consumes every long press, the chooser's included, so no item click
		// follows it.
		return true;
	}
}
