/*
 * Dismisses the import task's progress dialog, then ends this app's own process, discarding all
 * in-memory state.
 */
package com.welrovan.lollilauncher.importer;

import android.os.Process;

final class RestartRunnable implements Runnable {

    final ImportTask task;

    RestartRunnable(ImportTask importTask) {
        task = importTask;
    }

    @Override
    public final void run() {
        task.dialog.dismiss();

        Process.killProcess(Process.myPid());
    }
}
