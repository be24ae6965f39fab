/*
 * Refreshes the cleaner view's memory figures without cleaning: it measures total and available
 * memory off the UI thread, then shows the used and free sizes and sets the bar to the used
 * percent. Unlike CleanupMemoryTask, it neither stores the values in preferences nor touches the
 * cleaning flag or the animation.
 */
package com.welrovan.slidingmenu;

import android.os.AsyncTask;

import com.welrovan.cleanupwidget.CleanupFormatter;
import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.R;

final class CleanupUpdateTask extends AsyncTask {
    final CleanupToolView view;
    private long freeMemory;
    private long totalMemory;
    private String freeMemoryText;
    private String usedMemoryText;

    CleanupUpdateTask(CleanupToolView view) {
        super();
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        this.totalMemory = MemoryCleaner.getTotalMemory();
        // freeMemory receives total minus available bytes, the figure labelled as used.
        this.freeMemory = this.totalMemory - MemoryCleaner.getAvailableMemory(this.view.context);
        this.usedMemoryText = CleanupFormatter.formatSize(this.freeMemory);
        this.freeMemoryText = CleanupFormatter.formatSize(MemoryCleaner.getAvailableMemory(this.view.context));
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // result is always null here, and casting null to Integer does not throw.
        super.onPostExecute((Integer)result);
        if(this.view.usedMemoryView != null) {
            this.view.usedMemoryView.setText(this.view.context.getString(R.string.cleaner_widget_memory_used, new Object[]{this.usedMemoryText}));
        }

        if(this.view.freeMemoryView != null) {
            this.view.freeMemoryView.setText(this.view.context.getString(R.string.cleaner_widget_memory_free, new Object[]{this.freeMemoryText}));
        }

        // progress and remainMemorySize are updated only when the bar exists.
        if(this.view.progressBar != null) {
            float ratio = (float)this.freeMemory / (float)this.totalMemory;
            this.view.progress = ratio;
            this.view.remainMemorySize = this.freeMemory;
            this.view.progressBar.setProgress(Math.round(ratio * 100.0F));
        }

    }
}
