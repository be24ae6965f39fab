package com.welrovan.kkwidget.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shows new ad content in the recommend slot whose ad id the update names.
 */
final class AdUpdateReceiver extends BroadcastReceiver {

    final RecommendAppView view;

    AdUpdateReceiver(RecommendAppView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String info = intent.getStringExtra("extra_ad_info");
        if (info != null && TextUtils.equals(intent.getStringExtra("extra_ad_uri"), view.adId)) {
            view.loadAd(info);
        }
    }
}
