package com.welrovan.lollilauncher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ListView;

/** A plain untitled dialog around one view: a pattern pad, a notice or a list of choices. */
public class PasswordDialog extends Dialog {

    public PasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setListView(ListView listView) {
        setContentView(listView);
    }
}
