/*
 * Drives the gauge animation for a MemoryScanTask, moving one percent per 20 ms tick by reposting
 * itself on progressImage. It first counts the previous percentage down to 0, then counts up to
 * the new value once onPostExecute has set targetProgress. At the end it starts the fly animation,
 * shows a toast about freed memory and broadcasts the update that refreshes visible widgets.
 */
package com.welrovan.kkwidget;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class ProgressRunnable implements Runnable {
	final MemoryScanTask task;
	ProgressRunnable(MemoryScanTask task) {
		this.task = task;
	}
	/**
	 * Once the countdown reaches 0, ticks that find targetProgress still at -1 do nothing and do
	 * not repost; onPostExecute starts the chain again.
	 */
	public final void run() {
		// Count the old percentage down to zero, then up to the newly measured one
		if (task.displayPercent > 0) {
			// Crossing a band boundary swaps the drawable and reads progressDrawable again, so
			// setLevel reaches the image now shown: the mid image at 85 and the min image at 50.
			if (task.displayPercent == 50) {
				task.widget.progressImage.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.clip_loading_min));
				task.widget.progressDrawable = ((ClipDrawable) task.widget.progressImage.getDrawable());
			}
			if (task.displayPercent == 85) {
				task.widget.progressImage.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.clip_loading_mid));
				task.widget.progressDrawable = ((ClipDrawable) task.widget.progressImage.getDrawable());
			}
			task.displayPercent -= 1;
			task.displayProgress = task.displayPercent;
			task.widget.progressDrawable.setLevel(task.displayPercent * 100);
			task.widget.progressText.setProgress(task.displayPercent);
			task.widget.progressImage.postDelayed(this, 20L);
		} else if (task.targetProgress != -1.0F) {
			// For example, a target of 0.62 counts from 1 to 62, which takes 62 ticks or about
			// 1.24 s.
			if (task.animatedPercent < Math.round(task.targetProgress * 100.0F)) {
				task.animatedPercent += 1;
				task.displayProgress = task.animatedPercent;
				if (task.animatedPercent == 50) {
					task.widget.progressImage.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.clip_loading_mid));
					task.widget.progressDrawable = ((ClipDrawable) task.widget.progressImage.getDrawable());
				}
				if (task.animatedPercent == 85) {
					task.widget.progressImage.setImageDrawable(task.widget.getResources().getDrawable(R.drawable.clip_loading_full));
					task.widget.progressDrawable = ((ClipDrawable) task.widget.progressImage.getDrawable());
				}
				task.widget.progressDrawable.setLevel(task.animatedPercent * 100);
				task.widget.progressText.setProgress(task.animatedPercent);
				task.widget.progressImage.postDelayed(this, 20L);
			} else {
				// Shifting right by 20 divides by 2^20. With a saved value of 1536 and a new value
				// of 1280 after the shift, releasedMb is 256; zero or a negative value means the
				// in-use figure did not fall.
				float freeMb = task.freeMemory >> 20;
				int releasedMb = (int) ((task.savedRemainMemory >> 20) - freeMb);
				task.widget.startFlyAnimation();
				if (releasedMb <= 0) {
					Toast.makeText(task.widget.context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(task.widget.context, task.widget.context.getString(R.string.cleaner_widget_toast_have_release, new Object[] { Integer.valueOf(releasedMb) }), Toast.LENGTH_SHORT).show();
				}
				// The UpdateReceiver of each visible widget redraws on this broadcast, so other
				// instances also pick up the new figure.
				task.widget.context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_KK_BOOST_CLEAR_UPDATA"));
				task.widget.progressImage.removeCallbacks(this);
			}
		}
	}
}
