/*
 * Background job that frees memory and toasts how much was released. onPreExecute captures the
 * application context and the used-memory figure saved by the last run. doInBackground cleans and
 * measures. onPostExecute compares the two figures, shows the toast through the service's shared
 * CleanToastView, and saves the new figure for next time.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.welrovan.cleanupwidget.CleanupFormatter;
import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.notificationtoolbar.CleanToastView;

final class CleanMemoryTask extends AsyncTask {
    final LauncherService service;
    long savedRemainMemory;
    boolean executing;
    Context context;
    long remainMemory = 0;
    String releasedMemoryText = "";
    String availableMemoryText = "";
    long totalMemory = 0;

    CleanMemoryTask(LauncherService launcherService) {
        this.service = launcherService;
    }

    /**
     * Runs on the worker thread and depends on this.context, which onPreExecute sets first.
     * remainMemory is total minus available, that is, memory still in use.
     */
    private Integer loadMemoryInfo() {
        MemoryCleaner.cleanMemory(this.service.getApplicationContext());
        totalMemory = MemoryCleaner.getTotalMemory();
        remainMemory = totalMemory - MemoryCleaner.getAvailableMemory(this.context);
        releasedMemoryText = CleanupFormatter.formatSize(remainMemory);
        availableMemoryText = CleanupFormatter.formatSize(MemoryCleaner.getAvailableMemory(this.context));
        return 0;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return loadMemoryInfo();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        SharedPreferences prefs = this.context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
        // Shifting by 20 divides by 1,048,576 (2^20), so both figures are compared in the same
        // coarse unit.
        float currentInMB = (float) (remainMemory >> 20);
        // megabytes freed compared with the value stored on the previous run
        int released = (int) ((float) (savedRemainMemory >> 20) - currentInMB);
        // Example: a saved 1500 and a current 1400 give 100, which shows the released toast. When
        // nothing is saved yet the value is 0, so released is zero or negative and the
        // nothing-to-release toast shows.
        if (released <= 0) {
            if (this.service.cleanToastView == null)
                this.service.cleanToastView = new CleanToastView(this.context);
            this.service.cleanToastView.setText(this.service.getString(R.string.cleaner_widget_toast_have_nothing_to_release, Integer.valueOf(released)));
            this.service.cleanToastView.show();
        } else {
            if (this.service.cleanToastView == null)
                this.service.cleanToastView = new CleanToastView(this.context);
            this.service.cleanToastView.setText(this.service.getString(R.string.cleaner_widget_toast_have_release, Integer.valueOf(released)));
            this.service.cleanToastView.show();
        }
        // Stored after the toast, so the next run measures against this run's figure.
        prefs.edit().putLong("RemainMemorySize", remainMemory).commit();
    }

    @Override
    protected final void onPreExecute() {
        this.context = this.service.getApplicationContext();
        savedRemainMemory = this.context
                .getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE)
                .getLong("RemainMemorySize", 0);
        this.executing = true;
        super.onPreExecute();
    }
}
