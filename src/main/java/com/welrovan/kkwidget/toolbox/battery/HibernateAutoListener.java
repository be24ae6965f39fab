/*
 * Handles the auto button of the service prompt by opening the system accessibility settings
 * screen from the save listener's activity.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

final class HibernateAutoListener
implements DialogInterface.OnClickListener
{
final HibernateSaveClickListener saveListener;

HibernateAutoListener(HibernateSaveClickListener saveListener) { this.saveListener = saveListener;
}

public final void onClick(DialogInterface paramDialogInterface, int paramInt)
{
Map localHashMap = new HashMap();
localHashMap.put("type", "HiberAuto");
Context localContext = saveListener.activity.getApplicationContext();
// The action string equals Settings.ACTION_ACCESSIBILITY_SETTINGS.
saveListener.activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
}
}
