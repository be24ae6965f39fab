/*
 * Animates the cleaner's progress bar in 15 ms steps, sharing its counters with the owning
 * CleanupMemoryTask. It first counts progressRemaining down to 0, then, once targetProgress is no
 * longer -1, counts progressDisplayed up to the target percent and finally shows a toast with the
 * memory released.
 */
package com.welrovan.slidingmenu;

import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class CleanupProgressRunnable implements Runnable {
    final CleanupMemoryTask task;

    CleanupProgressRunnable(CleanupMemoryTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if(this.task.progressRemaining > 0) {
            CleanupMemoryTask task = this.task;
            task.progressRemaining --;
            this.task.view.progressBar.setProgress(this.task.progressRemaining);
            this.task.view.progressBar.postDelayed(this, 15L);
        } else if(this.task.view.targetProgress != -1.0F) {
            CleanupMemoryTask task;
            if(this.task.progressDisplayed < Math.round(this.task.view.targetProgress * 100.0F)) {
                task = this.task;
                task.progressDisplayed ++;
                this.task.view.progressBar.setProgress(this.task.progressDisplayed);
                this.task.view.progressBar.postDelayed(this, 15L);
            } else {
                // Sizes are shifted from bytes to megabytes.
                float currentMb = (float)(this.task.freeMemory >> 20);
                // Example: 1536 MB before and 1024 MB now gives 512 released; zero or less shows
                // the nothing-released toast instead.
                int releasedMb = (int)((this.task.savedRemainMemory >> 20) - currentMb);
                if(releasedMb <= 0) {
                    Toast.makeText(this.task.view.context, R.string.cleaner_widget_toast_have_nothing_to_release, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.task.view.context, this.task.view.context.getString(R.string.cleaner_widget_toast_have_release, new Object[]{Integer.valueOf(releasedMb)}), Toast.LENGTH_SHORT).show();
                }

                this.task.view.progressBar.removeCallbacks(this);
            }
        }

    }
}
