/*
 * Runnable that finishes the given memory dump activity whenever it runs.
 */
package com.welrovan.lollilauncher;

final class FinishActivityRunnable implements Runnable {
    final MemoryDumpActivity activity;

    FinishActivityRunnable(MemoryDumpActivity dumpAct) {
        activity = dumpAct;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
