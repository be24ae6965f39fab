/*
 * Binds the MemoryTracker service when created, with a connection built around a runnable that
 * finishes this activity. dumpHprofAndShare refreshes the tracker's PSS figure and writes the heap
 * to an .hprof file in the app's files directory, named by the current time. It then opens a
 * chooser to share the file's path and the PSS.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Debug screen: binds the MemoryTracker, dumps the heap to a file, offers to share where it lies,
 * and closes.
 */
public class MemoryDumpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, MemoryTracker.class),
                new HprofServiceConnection(this, new FinishActivityRunnable(this)), BIND_AUTO_CREATE);
    }

    static void dumpHprofAndShare(Context context, MemoryTracker tracker) {
        // Checking memory first means the shared text carries a fresh PSS value.
        tracker.checkMemory();
        File file = new File(context.getFilesDir(), "launcher-" + System.currentTimeMillis() + ".hprof");
        try {
            Debug.dumpHprofData(file.getAbsolutePath());
        } catch (IOException e) {
            Log.e("MemoryDumpActivity", "heap dump failed", e);
            // If the dump fails, nothing is shared.
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, file.getAbsolutePath() + " (PSS " + tracker.totalPss + " kB)");
        // NEW_TASK is needed because the context need not be an Activity.
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
