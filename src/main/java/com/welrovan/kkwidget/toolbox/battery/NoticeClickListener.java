/*
 * Shows a dialog from the builder that HibernateAdapter prepared for a notice row. create runs on
 * each click, so every tap shows a new dialog.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

final class NoticeClickListener implements OnClickListener
{
    final HibernateAdapter adapter;
    private final AlertDialog.Builder builder;

    NoticeClickListener(HibernateAdapter adapter, AlertDialog.Builder builder) {
        this.adapter = adapter;
        this.builder = builder;
    }

    @Override
    public final void onClick(View view)
    {
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
