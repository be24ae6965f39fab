/*
 * Shows one NewAppNotifyView at a time, for the package named in a start intent. A later start
 * hides the earlier view before showing the new one. A receiver for ACTION_CLOSE_NEW_RECOMMEND is
 * registered on the first start that names a package. onDestroy unregisters it and hides whatever
 * view is left.
 */
package com.welrovan.lollilauncher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Shows the notice for a newly installed app (NewAppNotifyView) over the screen until the user
 * opens the app, closes the notice, or ACTION_CLOSE_NEW_RECOMMEND is sent.
 */
public class NewInstallNotifyService extends Service {

    static final String EXTRA_PACKAGE = "extra_package";
    static final String ACTION_CLOSE_NEW_RECOMMEND = "com.welrovan.lollilauncher.ACTION_CLOSE_NEW_RECOMMEND";

    NewAppNotifyView notifyView;
    private CloseRecommendReceiver closeReceiver;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the package extra, changes nothing.
        if (intent != null && intent.getStringExtra(EXTRA_PACKAGE) != null) {
            if (notifyView != null) {
                notifyView.hide();
            }
            notifyView = new NewAppNotifyView(this, intent.getStringExtra(EXTRA_PACKAGE));
            notifyView.shouldShowManual();
            notifyView.show();
            // The receiver is registered only once, so repeated starts don't stack receivers.
            if (closeReceiver == null) {
                closeReceiver = new CloseRecommendReceiver(this);
                registerReceiver(closeReceiver, new IntentFilter(ACTION_CLOSE_NEW_RECOMMEND));
            }
        }
        // If the process is killed, the service is not restarted, so the notice is not rebuilt.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (notifyView != null) {
            notifyView.hide();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The user acted on the notice: the service ends. */
    static void onNotifyHandled(Context context) {
        context.stopService(new Intent(context, NewInstallNotifyService.class));
    }

    /**
     * Expects a notice to have been shown. Stopping the service leads to onDestroy, which
     * unregisters the receiver.
     */
    static void closeRecommend(NewInstallNotifyService service) {
        service.notifyView.hide();
        service.stopSelf();
    }
}
