/*
 * Captures the launcher screen with the wallpaper behind it: run opens HidenActivity, grabs the
 * window's drawing cache, crops off the area above the visible frame, cuts the wallpaper slice for
 * the current workspace page, and centers the capture over it with mergeTwoBitmap before saving
 * under a time-based name. On an exception the drawing cache and the ScreenShotService capture
 * flags are reset, and the dismiss broadcast is sent on both paths.
 */
package com.welrovan.lollilauncher;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrovan.kkscreenshot.HidenActivity;
import com.welrovan.kkscreenshot.util.ImageStorage;
import com.welrovan.kkscreenshot.util.TimeUtil;
import com.welrovan.kkscreenshot.service.ScreenShotService;

final class ScreenshotTask implements Runnable {
	final Launcher launcher;
	ScreenshotTask(Launcher l) {
		super();
		launcher = l;
	}
	@Override
	public final void run() {
		Intent intent = new Intent(launcher, HidenActivity.class);
		launcher.startActivity(intent);
		try {
			launcher.getWindow().getDecorView().setDrawingCacheEnabled(true);
			Bitmap bmp = launcher.getWindow().getDecorView().getDrawingCache();
			Rect rect = new Rect();
			// Cut off the area above the visible frame
			View localView = launcher.getWindow().getDecorView();
			localView.getWindowVisibleDisplayFrame(rect);
			int top = rect.top;
			int height = bmp.getHeight() - top;
			bmp = Bitmap.createBitmap(bmp, 0, top, bmp.getWidth(), height);
			Bitmap bgmap = ((BitmapDrawable) WallpaperManager.getInstance(launcher).getDrawable())
					.getBitmap();
			// Wallpaper scroll offset per workspace page
			float cellWidth = (bgmap.getWidth() - bmp.getWidth())
					/ Math.max(1, Launcher.workspace.getPageCount() - 1);
			// When the capture is taller than the wallpaper, the slice is capped at wallpaper
			// height minus top.
			height = bmp.getHeight() > bgmap.getHeight() ? bgmap.getHeight() - top : bmp
					.getHeight();
			bgmap = Bitmap.createBitmap(bgmap, (int) (cellWidth * Launcher.workspace.getCurrentPageIndex()),
					top, bmp.getWidth(), height);
			bmp = mergeTwoBitmap(bgmap, bmp);
			ImageStorage.saveToSystemDir(bmp, TimeUtil.formatNow());
			launcher.getWindow().getDecorView().setDrawingCacheEnabled(false);

		} catch (Exception e) {
			launcher.getWindow().getDecorView().setDrawingCacheEnabled(false);
			ScreenShotService.isCapturing = false;
			ScreenShotService.isOwnAppForeground = false;
			e.printStackTrace();
		}
		// Screenshot finished, dismiss the progress bar (sticky: the overlay starts only after this turn)
		Intent intentFinish = new Intent("com.welrovan.kkscreenshot.ACTION_PROGRESSBAR_DISMISS");
		launcher.sendStickyBroadcast(intentFinish);
	}
	
	/**
	 * Draws second centered over first on a new ARGB_8888 bitmap the size of first, so a 1080x1776
	 * second over a 1080x1800 first lands at offset 0,12; returns null when first is null.
	 */
	public Bitmap mergeTwoBitmap(Bitmap first, Bitmap second) {
		if (first == null) {
			return null;
		}
		int width = first.getWidth();
		int height = first.getHeight();
		int secondwidth = second.getWidth();
		int secondheight = second.getHeight();
		Bitmap newbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newbitmap);
		canvas.drawBitmap(first, 0, 0, null);
		canvas.drawBitmap(second, (width - secondwidth) / 2, (height - secondheight) / 2, null);
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newbitmap;
	}
}
