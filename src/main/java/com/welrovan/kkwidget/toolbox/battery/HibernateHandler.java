/*
 * Handles the what 1 message sent after apps are loaded. It hides the progress view and attaches
 * the adapter so the list binds the loaded items on the handler's thread.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HibernateHandler extends Handler
{
    final HibernateActivity activity;

    HibernateHandler(HibernateActivity activity) {
	this.activity = activity;
    }

    @Override
	public final void handleMessage(Message msg) {
	switch (msg.what)
	{
	case 1:
		activity.progressView.setVisibility(View.INVISIBLE);
		activity.listView.setAdapter(activity.adapter);
	    break;
	}
	super.handleMessage(msg);
    }
}
