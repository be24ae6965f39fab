/*
 * Ad-load callback for the notify overlay: a successful load is converted into app entries and
 * passed to bindApps, and errors are dropped.
 */
package com.welrovan.lollilauncher;

import com.welrovan.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

final class RecommendAdCallback {
    final NewAppNotifyView owner;

    RecommendAdCallback(NewAppNotifyView newAppNotifyView) {
        owner = newAppNotifyView;
    }

    public final void onAdLoadFail(int errCode) {
    }

    public final void onAdLoadSuccess(List ads) {
        ArrayList apps = AdManager.toAdApps(ads);
        owner.bindApps(apps);
    }

    public final void onParseError(String err) {
    }
}
