package com.welrovan.lollilauncher;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.kkwidget.clock.ClockSettingActivity;
import com.welrovan.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import com.welrovan.kkwidget.kkcontact.ContactWidgetHelper;
import com.welrovan.kkwidget.rahmen.FrameWidgetHelper;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit mode's tray: pages of the system widgets, a tap on one adds it to the desktop; its apps
 * tab opens the app picker for the apps the desktop shows.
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
    final ArrayList<LoadTask> runningTasks = new ArrayList<LoadTask>();
    /** The apps the apps tab offers; those already on the desktop are ticked in the app picker (AppListLoadTask). */
    ArrayList<AppItem> appItems = new ArrayList<AppItem>();

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
    }

    /**
     * Fills the tray with what a tab offers: one page per six system widgets, each page's previews
     * sized and loaded by a WidgetPlacementTask (the shown page at once, the others by a LoadTask
     * a little later).
     */
    void setContentType(String tag) {
        for (LoadTask task : runningTasks) {
            task.cancel(false);
        }
        runningTasks.clear();
        removeAllViews();
        if (EditModeTabHost.TAB_APPS.equals(tag)) {
            appItems = new ArrayList<AppItem>(launcher.model.allAppsList.data);
            new AppListLoadTask(this, ProgressDialog.show(launcher, null, launcher.getString(R.string.processing))).execute();
            return;
        }
        if (EditModeTabHost.TAB_LAUNCHER_WIDGETS.equals(tag)) {
            CellLayout page = new CellLayout(getContext());
            String[] names = getResources().getStringArray(R.array.launcher_widget_names);
            int count = names.length + (SettingsPrefs.isPrivateMode(launcher) ? 1 : 0);
            page.setGridSize(COLUMNS, (count + COLUMNS - 1) / COLUMNS);
            addView(page);
            for (int type = 0; type < names.length; type++) {
                TextView view = new TextView(getContext());
                view.setText(names[type]);
                view.setTag(type);
                view.setOnClickListener(this);
                page.addViewToCellLayout(view, new CellLayout.LayoutParams(type % COLUMNS, type / COLUMNS, 1, 1));
            }
            if (count > names.length) {
                TextView folder = new TextView(getContext());
                folder.setText(R.string.editmode_private_folder_title);
                folder.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.edit_mode_private_folder_preview, 0, 0);
                folder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launcher.addPrivateFolder();
                    }
                });
                page.addViewToCellLayout(folder, new CellLayout.LayoutParams(names.length % COLUMNS, names.length / COLUMNS, 1, 1));
            }
            setCurrentPageIndex(0);
            return;
        }
        List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(launcher).getInstalledProviders();
        int perPage = COLUMNS * ROWS;
        spacingLayout = Launcher.getLayoutConfig();
        for (int first = 0; first < providers.size(); first += perPage) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(COLUMNS, ROWS);
            addView(page);
            ArrayList<ProviderEntry> entries = new ArrayList<ProviderEntry>();
            for (int i = first; i < Math.min(first + perPage, providers.size()); i++) {
                entries.add(new ProviderEntry(providers.get(i)));
            }
            int pageIndex = first / perPage;
            new WidgetPlacementTask(this, getWidth() / COLUMNS, getHeight() / ROWS, page.getCellContainer(), pageIndex == 0,
                    pageIndex, entries).run();
        }
        setCurrentPageIndex(0);
    }

    /** In the background: each entry's label and preview image. */
    void loadPagePreviews(LoadTask task, LoadTaskParams params) {
        for (ProviderEntry entry : params.items) {
            if (task != null && task.isCancelled()) {
                return;
            }
            params.labels.add(entry.info.loadLabel(launcher.getPackageManager()) + " " + entry.spanX + "x" + entry.spanY);
            params.previews.add(params.previewLoader.loadPreview(entry));
        }
    }

    /** On the UI thread: the loaded entries on their page. */
    void applyLoadedPage(LoadTaskParams params) {
        CellLayout page = (CellLayout) getChildAt(params.page);
        for (int i = 0; i < params.labels.size(); i++) {
            PagedViewWidget view = new PagedViewWidget(getContext());
            view.setText(params.labels.get(i));
            view.setCompoundDrawables(null, params.previews.get(i), null, null);
            view.setTag(params.items.get(i));
            view.setOnClickListener(this);
            page.addViewToCellLayout(view, new CellLayout.LayoutParams(i % COLUMNS, i / COLUMNS, 1, 1));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Integer) {
            launcher.addLauncherWidget((Integer) v.getTag());
        } else {
            addWidget((ProviderEntry) v.getTag());
        }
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

    /** The launcher widget waiting for its setup screen; WidgetAddReceiver places it when the screen is done. */
    LauncherItemInfo pendingAddItem;
    private final WidgetAddReceiver addReceiver = new WidgetAddReceiver(this);
    private boolean listening;

    /** While edit mode is up the tray hears the widget setup screens' create broadcasts. */
    void listenForAdds(boolean listen) {
        if (listen && !listening) {
            IntentFilter filter = new IntentFilter(FrameWidgetHelper.ACTION_WIDGET_CREATE);
            filter.addAction(ContactWidgetHelper.ACTION_WIDGET_CREATE);
            filter.addAction("com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            filter.addAction("action_clock_view_update");
            launcher.registerReceiver(addReceiver, filter);
        } else if (!listen && listening) {
            launcher.unregisterReceiver(addReceiver);
        }
        listening = listen;
    }

    @Override
    protected void onDetachedFromWindow() {
        listenForAdds(false);
        super.onDetachedFromWindow();
    }

    /**
     * The clock (theme picker) and the free-style widget (style, then its settings) are set up first:
     * the widget waits as pendingAddItem with its page, its cell as the pending drop and a new id.
     */
    void startWidgetSetup(LauncherItemInfo item, CellLayout page, int[] cell) {
        item.target = page;
        item.id = IconManager.getProvider().generatePendingWidgetId();
        Launcher.pendingDrop.dropPosition = cell;
        pendingAddItem = item;
        if (item.widgetType == Launcher.WIDGET_TYPE_CLOCK) {
            ClockSettingActivity.launch(launcher, 101, true);
        } else {
            FreeStyleSelectStyleActivity.startSelectStyle(launcher, (int) item.id, true);
        }
    }

    /**
     * Saves a launcher widget on its page at the cell, or at the page's first free area when no cell
     * is given or it is taken since, and shows it; false when the page has no room.
     */
    boolean completeAddWidget(CellLayout target, LauncherItemInfo item, int[] cell) {
        if (cell == null || !target.isAreaFree(cell[0], cell[1], item.spanX, item.spanY)) {
            cell = target.findCellForSpan(item.spanX, item.spanY);
        }
        if (cell == null) {
            Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        launcher.addDesktopItem(item, target, cell);
        return true;
    }

    final WidgetPreviewLoader previewLoader = new WidgetPreviewLoader(getContext());
    /** The desktop page whose cells bound the previews' size. */
    CellLayout spacingLayout;
    /** While set, page loads wait in deferredTasks. */
    boolean deferLoading;
    final ArrayList<Runnable> deferredTasks = new ArrayList<Runnable>();

    /** Loads a page's labels and previews off the UI thread, a little after the shown page. */
    void loadWidgetPage(int page, ArrayList<ProviderEntry> items, int width, int height) {
        LoadTask task = new LoadTask();
        runningTasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new LoadTaskParams(page, items, width, height,
                new DelayedTaskCallback(this, 200), new TaskCompletionCallback(this), previewLoader));
    }
}
