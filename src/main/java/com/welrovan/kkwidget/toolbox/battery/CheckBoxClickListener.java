/*
 * Copies a hibernate row checkbox's checked state into its item's selected flag after each click,
 * so the selection is held by the item rather than by the recycled view.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

final class CheckBoxClickListener implements OnClickListener
{
    final HibernateAdapter adapter;
    private final HibernateItem item;

    CheckBoxClickListener(HibernateAdapter adapter, HibernateItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view)
    {
        final CheckBox box = (CheckBox)view;
        item.selected = box.isChecked();
    }
}
