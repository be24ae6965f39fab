/*
 * Handles the manually button of the service prompt by calling HibernateActivity.startHibernate
 * directly, without opening accessibility settings.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.content.Context;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

final class HibernateManualListener
implements DialogInterface.OnClickListener
{
final HibernateSaveClickListener saveListener;

HibernateManualListener(HibernateSaveClickListener saveListener) { this.saveListener = saveListener;
}

public final void onClick(DialogInterface paramDialogInterface, int paramInt)
{
Map localHashMap = new HashMap();
localHashMap.put("type", "HiberManual");
Context localContext = saveListener.activity.getApplicationContext();
// This is the same call made on the save path when the accessibility service already reports it is
// running.
HibernateActivity.startHibernate(saveListener.activity);
}
}
