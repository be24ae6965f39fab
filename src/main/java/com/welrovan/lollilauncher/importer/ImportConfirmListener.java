/*
 * Handles the confirmation dialog's positive button by starting an import of the chosen launcher's
 * layout; each click builds a new ImportTask, since an AsyncTask instance can be executed only
 * once.
 */
package com.welrovan.lollilauncher.importer;

import android.content.DialogInterface;

final class ImportConfirmListener implements DialogInterface.OnClickListener {

    final LauncherListView list;
    private final LauncherInfo launcher;

    ImportConfirmListener(LauncherListView list,
                          LauncherInfo launcherInfo) {
        this.list = list;
        launcher = launcherInfo;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ImportTask task = new ImportTask(list, launcher);
        task.execute(new Integer[0]);
    }
}
