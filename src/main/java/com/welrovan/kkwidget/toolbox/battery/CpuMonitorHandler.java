/*
 * Handles only the message whose what is 2. It cancels pending update task callbacks, sorts the
 * activity's items by rate, attaches the adapter, hides the progress, empty and footer views, and
 * then asks the activity to refresh the list.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

final class CpuMonitorHandler extends Handler
{
    final CPUMonitorActivity activity;

    CpuMonitorHandler(CPUMonitorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
	        case 2:
	            removeCallbacks(activity.updateTask);
	            // Sorting happens before setAdapter, so the first bind already shows the highest
	            // rate at the top.
	            Collections.sort(activity.items, new CpuRateComparator(this));
	            activity.listView.setAdapter(activity.adapter);
	            activity.progressView.setVisibility(View.GONE);
	            activity.emptyView.setVisibility(View.GONE);
	            activity.footerView.setVisibility(View.GONE);
	            CPUMonitorActivity.refreshList(activity);
	        break;
        }
    super.handleMessage(msg);
    }
}
