/*
 * Animates the cleaner progress bar in two phases, one step every 15 ms, by posting itself on the
 * bar. It first counts animProgress down from the saved percentage to zero. Then, once
 * onPostExecute has moved targetProgress off its -1 sentinel, it counts animCounter up from zero
 * to the new percentage. When both phases finish, it shows how many megabytes were released and
 * stops. If the count-down ends while targetProgress is still -1, it does nothing and does not
 * repost, leaving the restart to onPostExecute.
 */
package com.welrovan.kkwidget;

import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class CleanProgressRunnable implements Runnable {
        final MemoryCleanTask task;

        CleanProgressRunnable(MemoryCleanTask task) {
                this.task = task;
        }

        @Override
        public final void run() {
                // Each frame lowers the count by one, so a saved fraction of 0.62 gives 62 frames,
                // about 0.93 s.
                if (task.animProgress > 0) {
                        MemoryCleanTask memoryCleanTask = task;
                        memoryCleanTask.animProgress = memoryCleanTask.animProgress - 1;

                        task.widget.progressBar.setProgress(task.animProgress);
                        task.widget.progressBar.postDelayed(this, 15L);
                } else if (task.targetProgress != -1.0F) {
                        // A targetProgress of 0.45 gives a goal of 45, so 45 more frames run
                        // before the toast.
                        if (task.animCounter < Math.round(task.targetProgress * 100.0F)) {
                                MemoryCleanTask memoryCleanTask = task;
                                memoryCleanTask.animCounter = memoryCleanTask.animCounter + 1;

                                task.widget.progressBar.setProgress(task.animCounter);
                                task.widget.progressBar.postDelayed(this, 15L);
                        } else {
                                // Released memory in MB: used memory before cleaning minus used memory now
                                float usedMb = task.usedMemory >> 20;
                                // Shifting right by 20 divides bytes by 1,048,576; with 1,536 MB
                                // used before the clean and 1,400 MB now, i is 136.
                                int i = (int) ((task.savedRemainMemory >> 20) - usedMb);
                                
                                // Zero or a negative value means usage did not drop, so the
                                // nothing-to-release message replaces the count.
                                if (i <= 0) {
                                        Toast.makeText(task.widget.context, R.string.cleaner_widget_toast_have_nothing_to_release,
                                                        Toast.LENGTH_SHORT).show();
                                } else {
                                        Toast.makeText(task.widget.context, task.widget.context
                                                .getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(i)),
                                                        Toast.LENGTH_SHORT).show();
                                }
                                
                                // Drops any pending post of this runnable so no further frames run
                                // after the toast.
                                task.widget.progressBar.removeCallbacks(this);
                        }
                }
        }
}
