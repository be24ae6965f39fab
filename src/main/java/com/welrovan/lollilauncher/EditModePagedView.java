package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit mode's tray: pages of the system widgets, a tap on one adds it to the desktop.
 * Adding binds a new widget id (AppWidgetBindTask), makes its view (WidgetViewCreateTask) and
 * places it at a free area of the current page.
 */
public class EditModePagedView extends PagedView implements View.OnClickListener {

    static final int COLUMNS = 2;
    static final int ROWS = 3;

    Launcher launcher;
    int pendingWidgetId = -1;
    /** 0 none, 1 bound, 2 view made. */
    int widgetBindState;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
    }

    /** Fills the tray with what a tab offers. */
    void setContentType(String tag) {
        removeAllViews();
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(launcher).getInstalledProviders();
        CellLayout page = null;
        for (int i = 0; i < providers.size(); i++) {
            if (i % (COLUMNS * ROWS) == 0) {
                page = new CellLayout(getContext());
                page.setGridSize(COLUMNS, ROWS);
                addView(page);
            }
            ProviderEntry entry = new ProviderEntry(providers.get(i));
            TextView view = new TextView(getContext());
            view.setText(providers.get(i).loadLabel(launcher.getPackageManager()) + " " + entry.spanX + "x" + entry.spanY);
            view.setTag(entry);
            view.setOnClickListener(this);
            int cell = i % (COLUMNS * ROWS);
            page.addViewToCellLayout(view, new CellLayout.LayoutParams(cell % COLUMNS, cell / COLUMNS, 1, 1));
        }
        setCurrentPageIndex(0);
    }

    @Override
    public void onClick(View v) {
        addWidget((ProviderEntry) v.getTag());
    }

    /** Binds a new widget of the provider and puts it on the current desktop page. */
    void addWidget(ProviderEntry entry) {
        launcher.prepareToAddWidget();
        widgetBindState = 0;
        entry.hostView = null;
        new AppWidgetBindTask(this, null, entry).run();
        new WidgetViewCreateTask(this, entry.info, entry).run();
        if (widgetBindState == 0) {
            launcher.getAppWidgetHost().deleteAppWidgetId(pendingWidgetId);
        }
        launcher.addAppWidget(entry, Favorites.CONTAINER_DESKTOP, launcher.getCurrentScreen(), null,
                new int[] { entry.spanX, entry.spanY });
    }
}
