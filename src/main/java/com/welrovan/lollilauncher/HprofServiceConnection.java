/*
 * Service connection that, once bound, takes the memory tracker from the returned binder and asks
 * the dump activity to write and share a heap dump. It then unbinds itself and runs an optional
 * follow-up action.
 */
package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class HprofServiceConnection implements ServiceConnection {
    private final Context context;
    private final Runnable onConnected;

    HprofServiceConnection(Context context2, Runnable onConnected2) {
        context = context2;
        onConnected = onConnected2;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        Log.v("MemoryDumpActivity", "service connected, dumping...");
        // The binder must be a TrackerBinder; any other binder type throws ClassCastException
        // here.
        TrackerBinder trackerBinder = (TrackerBinder) binder;
        MemoryDumpActivity.dumpHprofAndShare(context, trackerBinder.getTracker());
        // Unbinding right after the dump makes each connection one-shot.
        context.unbindService(this);
        // A null follow-up action is allowed and is simply skipped.
        if (onConnected != null) {
            onConnected.run();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
