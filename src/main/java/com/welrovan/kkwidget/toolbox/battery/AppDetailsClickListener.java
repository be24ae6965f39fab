/*
 * Opens the system app details settings screen for one CPU monitor row when its stop control is
 * tapped. It builds the target from the item's package name and launches through the adapter's
 * activity.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;
import java.util.Map;

final class AppDetailsClickListener implements OnClickListener
{
    final CpuMonitorAdapter adapter;
    private final CpuMonitorItem item;

    AppDetailsClickListener(CpuMonitorAdapter adapter, CpuMonitorItem item) {
    this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View arg0) {
        Uri packageURI;
        Intent intent;
        // Builds a URI of the form package:<name>, which the details settings action reads to
        // choose which app to show.
        packageURI = Uri.fromParts("package", item.packageName, null);
        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                packageURI);
        // NEW_TASK starts the settings screen in its own task, and EXCLUDE_FROM_RECENTS keeps that
        // task out of the recent apps list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // If startActivity throws, for example because no activity handles the action, the click
        // ends with nothing shown.
        try
        {
            adapter.activity.startActivity(intent);
            Map<String, String> map = new HashMap<String,String>();
            map.put("type", "CpuRefresh");
            Context localContext = adapter.activity.getApplicationContext();
        }
        catch (Exception localException)
        {
        }
    }
}
