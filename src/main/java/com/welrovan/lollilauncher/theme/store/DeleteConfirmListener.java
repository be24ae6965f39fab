/*
 * Handles the delete button of the wallpaper delete dialog. It removes the long-pressed
 * wallpaper's files, reloads the local list and refreshes the grid.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final LocalItemLongClickListener longClickListener;
	private final View itemView;
	private final AlertDialog dialog;

	DeleteConfirmListener(
			LocalItemLongClickListener paramLocalItemLongClickListener,
			View paramView, AlertDialog paramAlertDialog) {
		this.longClickListener = paramLocalItemLongClickListener;
		this.itemView = paramView;
		this.dialog = paramAlertDialog;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// The tag is the base name set by ChooseGridAdapter, so the full image is deleted as .jpg
		// and its thumbnail as .png.
		String str = this.itemView.getTag().toString();
		ThemeCacheUtil.deleteWallpaperFile(str + ".jpg");
		ThemeCacheUtil.deleteThumbnailFile(str + ".png");
		this.longClickListener.view.localWallpapers = ThemeCacheUtil.getLocalWallpapers();
		// The list is reloaded before notifying, so the adapter's count and positions match the
		// files that are left.
		this.longClickListener.view.adapter.notifyDataSetChanged();
		this.dialog.cancel();
	}
}
