/*
 * Runs one boost for a ClearLoadingWidget. onPreExecute reads the last saved figures, sets
 * isCleaning, places a hidden bitmap copy of the logo over it in the drag layer and starts the
 * ProgressRunnable countdown. doInBackground cleans and measures memory off the UI thread.
 * onPostExecute then stores the new figures and sets targetProgress so the runnable can count up.
 * Until that point targetProgress stays at -1, which tells ProgressRunnable the scan is still
 * running.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.DragLayer;

final class MemoryScanTask extends AsyncTask {
	/**
	 * Holds the saved fraction from 0 to 1 at the start; ProgressRunnable later overwrites it with
	 * whole percents.
	 */
	float displayProgress;
	int displayPercent;
	/**
	 * A value of -1 means the scan has not finished; otherwise it holds the measured fraction of
	 * memory in use.
	 */
	float targetProgress;
	int animatedPercent;
	Runnable animationTick;
	/**
	 * The in-use figure saved before this boost; ProgressRunnable compares it with the new figure
	 * to report how much memory was freed.
	 */
	long savedRemainMemory;
	String text = "";
	String summary = "";
	final ClearLoadingWidget widget;
	long totalMemory = 0L;
	long freeMemory = 0L;

	MemoryScanTask(ClearLoadingWidget widget) {
		this.widget = widget;
	}

	private Integer scanMemory() {
		MemoryCleaner.cleanMemory(this.widget.context);
		totalMemory = MemoryCleaner.getTotalMemory();
		freeMemory = totalMemory - MemoryCleaner.getAvailableMemory(widget.context);
		// The returned value is constant. The measurements reach onPostExecute through the
		// totalMemory and freeMemory fields instead.
		return Integer.valueOf(0);
	}

	protected final Object doInBackground(Object... params) {
		return scanMemory();
	}

	protected final void onPostExecute(Object o) {
		super.onPostExecute((Integer) o);
		SharedPreferences prefs = widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		targetProgress = (float) freeMemory / totalMemory;
		prefs.edit().putFloat("progress", targetProgress).commit();
		if ((widget.progressDrawable != null) && (animationTick != null)) {
			// Restarts the tick chain, which stops reposting once the countdown reaches 0 while
			// targetProgress is still -1.
			widget.progressImage.postDelayed(animationTick, 20L);
		}
		prefs.edit().putLong("RemainMemorySize", freeMemory).commit();
	}

	protected final void onPreExecute() {
		SharedPreferences prefs = this.widget.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		this.displayProgress = prefs.getFloat("progress", 0.0F);
		savedRemainMemory = prefs.getLong("RemainMemorySize", 0L);
		ClearLoadingWidget.isCleaning = true;
		widget.logoView.setDrawingCacheEnabled(true);
		// Copies the drawing cache into a new bitmap before destroyDrawingCache frees the cache.
		this.widget.screenshot = Bitmap.createBitmap(this.widget.logoView.getDrawingCache());
		widget.logoView.destroyDrawingCache();
		// Place a hidden copy of the logo over it in the drag layer, to fly away when cleaning ends
		if (this.widget.flyImage == null) {
			this.widget.flyImage = new ImageView(this.widget.context.getApplicationContext());
		}
		widget.flyImage.setImageBitmap(this.widget.screenshot);
		DragLayer.LayoutParams params = new DragLayer.LayoutParams(0, 0);
		params.width = widget.screenshot.getWidth();
		params.height = widget.screenshot.getHeight();
		// Converts the tap into the logo's screen position using the offsets recorded in
		// dispatchTouchEvent, for example 120 - 80 + 400 = 440.
		params.x = (widget.touchX - widget.logoOffsetX + widget.rawOffsetX);
		params.y = (widget.touchY - widget.logoOffsetY + widget.rawOffsetY);
		params.customPosition = true;
		widget.flyImage.setLayoutParams(params);
		// The copy stays in the drag layer after the first boost, so it is added only once.
		if (widget.flyImage.getParent() == null) {
			widget.dragLayer.addView(widget.flyImage);
		}
		widget.flyImage.setVisibility(View.INVISIBLE);
		displayPercent = Math.round(displayProgress * 100.0F);
		animatedPercent = 0;
		targetProgress = -1.0F;
		if (widget.progressDrawable != null) {
			animationTick = new ProgressRunnable(this);
			// Waits 600 ms before counting down. If the saved percent is 0, that first tick does
			// nothing and the count-up waits for onPostExecute to post again.
			widget.progressImage.postDelayed(animationTick, 600L);
		}
		super.onPreExecute();
	}
}
