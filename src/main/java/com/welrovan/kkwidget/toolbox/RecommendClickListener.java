/*
 * Handles taps on the recommend slot using the ad id and tracking link held by the
 * RecommendAppView; while the ad id is null, taps do nothing.
 */
package com.welrovan.kkwidget.toolbox;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.lollilauncher.util.AppUtils;

/**
 * A tap on the recommend slot opens the app when it is installed, else its link, else its store page.
 */
final class RecommendClickListener implements View.OnClickListener {

    final RecommendAppView view;
    private final Context context;

    RecommendClickListener(RecommendAppView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (view.adId == null) {
            return;
        }
        // The ad id is used as the package name that is checked, launched or looked up in the
        // store.
        if (AppUtils.isAppInstalled(context, view.adId)) {
            AppUtils.launchApp(context, view.adId);
        } else if (!TextUtils.isEmpty(view.trackUrl)) {
            // If no activity can open the tracking link, startActivity throws a runtime exception,
            // and the store page is opened instead.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(view.trackUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException e) {
                AppUtils.openMarket(context, view.adId);
            }
        } else {
            AppUtils.openMarket(context, view.adId);
        }
    }
}
