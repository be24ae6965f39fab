/*
 * Handles the widget's down button: opens the store activity on its apps tab, then records the
 * click.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.view.View;

import com.welrovan.analytics.AnalyticsTracker;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity;

final class MoreClickListener implements View.OnClickListener {

    final PicksWidget widget;

    MoreClickListener(PicksWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        KKStoreTabHostActivity.start(widget.hostContext, "APPS");
        // Logged as an outside-item click labelled downbutton, apart from the inside-item clicks
        // that PicksItemClickListener logs.
        LauncherSetting.logClickEvent("clickOutsideItem", "downbutton",this.widget.hostContext);
        final Context context = widget.hostContext;
        AnalyticsTracker.getInstance(context).logEvent("click_app_picks_widget_more" );
        com.umeng.a.b_2.a(context,"click_app_picks_widget_more");
        
    }

}
