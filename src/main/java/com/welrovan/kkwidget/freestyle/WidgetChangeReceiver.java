/*
 * Refreshes a home-screen FreeStyleWidgetView when a widget-change broadcast names its id, as
 * SettingButtonListener sends after OK for an existing widget.
 */
package com.welrovan.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetChangeReceiver extends BroadcastReceiver {

    final FreeStyleWidgetView widgetView;

    WidgetChangeReceiver(FreeStyleWidgetView widgetView) {
        this.widgetView = widgetView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
                // The default of -1 means a broadcast without an id never matches a view.
                if (widgetView.widgetId == intent.getIntExtra("intent_widget_id", -1)) {
                    // If the view was built before a style type was saved, initWidget runs again
                    // so the newly stored type is read, rather than refreshing nothing.
                    if (widgetView.style != null && widgetView.shapeView != null) {
                        widgetView.refresh();
                    } else {
                        widgetView.initWidget(widgetView.widgetId);
                    }
                }
            }
        }
    }
}
