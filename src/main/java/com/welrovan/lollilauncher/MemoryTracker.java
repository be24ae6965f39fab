package com.welrovan.lollilauncher;

import android.app.Service;
import android.content.Intent;
import android.os.Debug;
import android.os.Handler;
import android.os.IBinder;

/**
 * Debug service: while it runs, checks the launcher's memory every 5 s (TrackerHandler) and hands
 * itself to MemoryDumpActivity through a TrackerBinder.
 */
public class MemoryTracker extends Service {
    final Handler handler = new TrackerHandler(this);
    /** The last total PSS seen, in kB. */
    int totalPss;

    @Override
    public void onCreate() {
        super.onCreate();
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        handler.sendEmptyMessage(2);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new TrackerBinder(this);
    }

    void checkMemory() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        totalPss = info.getTotalPss();
    }
}
