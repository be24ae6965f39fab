/*
 * Wraps the caller's item click listener: each tap first forwards to it, then looks up the tapped
 * launcher by position and opens the import confirmation dialog for it.
 */
package com.welrovan.lollilauncher.importer;

import android.view.View;
import android.widget.AdapterView;

final class LauncherClickListener implements AdapterView.OnItemClickListener {

    final LauncherListView list;
    private final AdapterView.OnItemClickListener listener;

    LauncherClickListener(LauncherListView list,
                          AdapterView.OnItemClickListener onItemClickListener) {
        this.list = list;
        listener = onItemClickListener;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i,
                                  long l) {
        // The wrapped listener must be non-null, and it runs before the dialog is built.
        listener.onItemClick(adapterView, view, i, l);
        LauncherInfo launcher = (LauncherInfo) list.launchers.get(i);
        list.confirmImport(launcher);
    }
}
