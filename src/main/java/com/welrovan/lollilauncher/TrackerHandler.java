/*
 * Drives periodic memory checks on the tracker's handler: message 1 starts the cycle, message 2
 * stops it, and message 3 runs one check and schedules the next one 5000 ms later.
 */
package com.welrovan.lollilauncher;

import android.os.Handler;
import android.os.Message;

final class TrackerHandler extends Handler {
    final MemoryTracker tracker;

    TrackerHandler(MemoryTracker memoryTracker) {
        tracker = memoryTracker;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Pending checks are removed first, so at most one stays queued and repeated
                // starts don't multiply the loop.
                tracker.handler.removeMessages(3);
                tracker.handler.sendEmptyMessage(3);
                return;
            case 2:
                // Stopping only drops the queued check, which breaks the self-rescheduling chain.
                tracker.handler.removeMessages(3);
                return;
            case 3:
                tracker.checkMemory();
                tracker.handler.removeMessages(3);
                tracker.handler.sendEmptyMessageDelayed(3, 5000);
                return;
            default:
                return;
        }
    }
}
