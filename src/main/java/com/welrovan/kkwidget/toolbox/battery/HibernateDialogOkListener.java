/*
 * Calls HibernateActivity.startHibernate on the save listener's activity when the OK button of the
 * first-run help dialog is pressed.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.content.DialogInterface;

final class HibernateDialogOkListener
implements DialogInterface.OnClickListener
{
final HibernateSaveClickListener saveListener;

HibernateDialogOkListener(HibernateSaveClickListener saveListener) { this.saveListener = saveListener;
}

public final void onClick(DialogInterface paramDialogInterface, int paramInt)
{
HibernateActivity.startHibernate(saveListener.activity);
}
}
