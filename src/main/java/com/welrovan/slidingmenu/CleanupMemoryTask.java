/*
 * Runs one memory cleanup off the UI thread and animates its result on the cleaner view.
 * onPreExecute restores saved state, marks the view as cleaning and starts a
 * CleanupProgressRunnable that counts the bar down. doInBackground frees memory and measures it.
 * onPostExecute shows the new sizes, stores them in "cleanup_widget_pref" and hands the runnable a
 * new target to count up to. The view's fields and this task's counters are shared with that
 * runnable.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.cleanupwidget.CleanupFormatter;
import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.R;

final class CleanupMemoryTask extends AsyncTask {
    final CleanupToolView view;
    String freeMemoryText = "";
    String usedMemoryText = "";
    long totalMemory = 0L;
    /**
     * Holds total minus available bytes, which the view shows as used memory.
     */
    long freeMemory = 0L;
    /**
     * Bar percent still to count down, starting from the previous progress.
     */
    int progressRemaining;
    int progressDisplayed;
    /**
     * Previous used-memory bytes, kept so the runnable can compute how much the cleanup released.
     */
    long savedRemainMemory;

    CleanupMemoryTask(CleanupToolView view) {
        super();
        this.view = view;
    }

    /**
     * Cleans first and measures afterwards, so the figures reflect the state after the cleanup.
     */
    private Integer loadMemoryInfo() {
        MemoryCleaner.cleanMemory(this.view.context);
        this.totalMemory = MemoryCleaner.getTotalMemory();
        this.freeMemory = this.totalMemory - MemoryCleaner.getAvailableMemory(this.view.context);
        this.usedMemoryText = CleanupFormatter.formatSize(this.freeMemory);
        this.freeMemoryText = CleanupFormatter.formatSize(MemoryCleaner.getAvailableMemory(this.view.context));
        return Integer.valueOf(0);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.loadMemoryInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer)result);
        if(this.view.usedMemoryView != null) {
            this.view.usedMemoryView.setText(this.view.context.getString(R.string.cleaner_widget_memory_used, new Object[]{this.usedMemoryText}));
        }

        if(this.view.freeMemoryView != null) {
            this.view.freeMemoryView.setText(this.view.context.getString(R.string.cleaner_widget_memory_free, new Object[]{this.freeMemoryText}));
        }

        SharedPreferences prefs = this.view.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Used share of memory: 3 GB used of 4 GB gives 0.75, which the runnable counts up to as
        // 75.
        float ratio = (float)this.freeMemory / (float)this.totalMemory;
        prefs.edit().putFloat("progress", ratio).commit();
        this.view.progress = ratio;
        // Replacing the -1 value lets the runnable switch from counting down to counting up.
        this.view.targetProgress = ratio;
        if(this.view.progressBar != null && this.view.progressRunnable != null) {
            this.view.progressBar.postDelayed(this.view.progressRunnable, 15L);
        }

        prefs.edit().putLong("RemainMemorySize", this.freeMemory).commit();
        this.view.remainMemorySize = this.freeMemory;
        // Cleared last, so a new click can start another cleanup only after the results are
        // stored.
        this.view.cleaning = false;
    }

    @Override
    protected final void onPreExecute() {
        SharedPreferences prefs = this.view.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Zero means the view has no state yet, so the last stored result is used instead.
        if(this.view.progress == 0.0F) {
            this.view.progress = prefs.getFloat("progress", 0.0F);
        }

        if(this.view.remainMemorySize == 0L) {
            this.view.remainMemorySize = prefs.getLong("RemainMemorySize", 0L);
        }

        this.savedRemainMemory = this.view.remainMemorySize;
        this.view.cleaning = true;
        // -1 tells the runnable that the new result is not known yet.
        this.view.targetProgress = -1.0F;
        // A progress of 0.62 becomes 62 countdown steps of 15 ms each.
        this.progressRemaining = Math.round(this.view.progress * 100.0F);
        this.progressDisplayed = 0;
        if(this.view.progressBar != null) {
            this.view.progressRunnable = new CleanupProgressRunnable(this);
            this.view.progressBar.postDelayed(this.view.progressRunnable, 15L);
        }

        super.onPreExecute();
    }
}
