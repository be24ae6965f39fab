/*
 * Lets a tap on an app row's check area toggle its checkbox and copy the new state into the item's
 * selected flag.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

final class RowClickListener implements OnClickListener
{
    final HibernateAdapter adapter;
    private final CheckBox checkBox;
    private final HibernateItem item;

    RowClickListener(HibernateAdapter adapter, CheckBox checkBox, HibernateItem item) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // 0 is View.VISIBLE, so rows whose checkbox is hidden, such as apps with runningState 1,
        // ignore the tap.
        if (checkBox.getVisibility() == 0)
        {
            checkBox.toggle();
            item.selected = checkBox.isChecked();
        }
    }
}
