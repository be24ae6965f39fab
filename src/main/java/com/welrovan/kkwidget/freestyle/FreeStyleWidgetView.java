/*
 * Builds the widget from FreeStyleConfig. initWidget inflates the layout, maps the stored type to
 * a style and calls refresh, which copies the count, apps, name flag and size into that style and
 * redraws. WidgetChangeReceiver is registered while the view is attached and either refreshes it
 * or reruns initWidget when no style was built. onClick uses the slot that ShapeView last recorded
 * as touched.
 */
package com.welrovan.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import com.welrovan.kkwidget.freestyle.util.ShapeStyle;
import com.welrovan.kkwidget.freestyle.util.ShapeView;
import com.welrovan.lollilauncher.KKWidgetView;
import com.welrovan.lollilauncher.R;

import java.util.List;

/**
 * Home-screen view of one free-style widget. It draws the saved style and reloads when a change
 * broadcast names its id. A tapped slot starts its app; a tap elsewhere reopens the settings.
 */
public final class FreeStyleWidgetView extends KKWidgetView implements View.OnClickListener {

    private int appCount;
    private boolean showAppName;
    private List apps;
    private int scale;
    ShapeStyle style;
    int widgetId;
    ShapeView shapeView;

    private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);

    public FreeStyleWidgetView(Context context, int widgetId) {
        super(context);
        initWidget(widgetId);
    }

    final void initWidget(int widgetId) {
        LayoutInflater.from(getContext()).inflate(R.layout.kk_freestyle_widget_view, this, true);
        shapeView = (ShapeView) findViewById(R.id.shape);
        shapeView.setOnClickListener(this);
        this.widgetId = widgetId;
        // Only types 101 and 102 produce a style. Any other value leaves style null, so the shape
        // stays unset until a change broadcast retries initWidget.
        int style = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getStyleType(getContext(), widgetId);
        switch (style) {
            case 101:
                this.style = com.welrovan.kkwidget.freestyle.util.StyleFactory.createStyle(getContext(), 0);
                break;
            case 102:
                this.style = com.welrovan.kkwidget.freestyle.util.StyleFactory.createStyle(getContext(), 1);
                break;
        }
        if (this.style != null) {
            this.style.setWidgetId(widgetId);
            // prepare is called once here, before the first refresh sets the style's data.
            this.style.prepare();
            shapeView.setStyle(this.style);
            refresh();
        }
    }

    public final void refresh() {
        // Does nothing until a style and shape exist, and also for ids of 0 or below.
        if (style != null && shapeView != null && widgetId > 0) {
            appCount = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getAppCount(getContext(), widgetId);
            showAppName = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.isShowAppName(getContext(), widgetId);
            apps = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getApps(getContext(), widgetId, false);
            scale = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getWidgetSize(getContext(), widgetId);
            style.setAppCount(appCount);
            style.setApps(apps);
            style.setShowAppName(showAppName);
            // The stored size is a percentage, so 60 draws the shape at 0.6.
            shapeView.setScale((float) scale / 100);
            shapeView.updateShape();
            shapeView.invalidate();
        }
    }

    @Override
    public final void onClick(View v) {
        int slot = shapeView.getTouchedSlot();
        // A slot index beyond the app list, or a tap that hits no slot, opens the settings screen
        // instead of an app.
        if (slot >= 0 && slot < apps.size()) {
            ComponentName app = (ComponentName) apps.get(slot);
            com.welrovan.lollilauncher.util.AppUtils.launchApp(getContext(), app.getPackageName(), app.getClassName());
        } else {
            FreeStyleSettingActivity.startSetting(getContext(), widgetId);
        }
    }

    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The try blocks keep a failing registration or unregistration from crashing the view,
        // such as unregistering a receiver that was never registered.
        try {
            getContext().registerReceiver(changeReceiver, new IntentFilter("com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
        } catch (Exception e) {
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            getContext().unregisterReceiver(changeReceiver);
        } catch (Exception e) {
        }
    }
}
