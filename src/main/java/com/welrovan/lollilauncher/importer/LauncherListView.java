/*
 * List view offering the detected launchers for import. The constructor stores the context, the
 * launchers list and an inflater in package-private fields read by LauncherAdapter and
 * LauncherClickListener, then wires both in. A tap reaches confirmImport, whose yes button starts
 * the import through ImportConfirmListener.
 */
package com.welrovan.lollilauncher.importer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welrovan.lollilauncher.R;

import java.util.List;

public final class LauncherListView extends ListView {

    LayoutInflater inflater;
    Context context;
    List launchers;

    public LauncherListView(Context context, List list,
                            AdapterView.OnItemClickListener listener) {
        super(context);

        this.context = context;
        launchers = list;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setAdapter(new LauncherAdapter(this, (byte) 0));
        LauncherClickListener l = new LauncherClickListener(this, listener);
        setOnItemClickListener(l);
    }

    protected final void confirmImport(LauncherInfo launcher) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.notice);
        builder.setMessage(R.string.import_desktop_warning_msg);
        builder.setPositiveButton(R.string.yes, new ImportConfirmListener(this,
                launcher));
        // A null listener on the no button just lets the dialog close.
        builder.setNegativeButton(R.string.no, null);
        builder.show();
    }

}
