/*
 * Loads the app list through HibernateActivity.loadApps, then sends a what 1 message so that
 * HibernateHandler, not this task, updates the views on the handler's thread.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.os.Message;

final class HibernateRefreshTask implements Runnable
{
    final HibernateActivity activity;

    HibernateRefreshTask(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HibernateActivity.loadApps(activity);
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
