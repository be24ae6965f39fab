package com.welrovan.lollilauncher;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.blurfilter.TeachingView;
import com.welrovan.lollilauncher.database.DrawerGroupDb;
import com.welrovan.lollilauncher.locker.UnlockPatternActivity;
import com.welrovan.lollilauncher.setting.data.SettingData;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.util.StatusBarUtils;
import com.welrovan.lollilauncher.util.UiUtils;
import com.welrovan.slidingmenu.BaseActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The home screen: the desktop pages and the hotseat, filled from the model.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /** How long a tapped control shows its pressed state before its action runs. */
    public static long clickDelay = 150;
    private static long lastAppLaunch = -clickDelay;

    static Workspace workspace;

    LauncherModel model;
    IconCache iconCache;
    private Hotseat hotseat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.launcher);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragController = new DragController(this);
        dragLayer.dragController = dragController;
        appWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID) {
            @Override
            protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
                return new WidgetInfo(context);
            }
        };
        workspace = (Workspace) findViewById(R.id.workspace);
        pageContainer = workspace;
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        DeviceProfile grid = IconManager.getInstance().getGrid().getDeviceProfile();
        grid.applyToLauncher(this);
        grid.updateGridSize(getResources(), grid.minDimension, grid.maxSpanPx, grid.availableWidthPx, grid.availableHeightPx, this, true);
        getSearchBar().setVisibility(SettingsPrefs.isSearchBarVisible(this) ? View.VISIBLE : View.GONE);
        model = IconManager.getInstance().getModel();
        iconCache = model.iconCache;
        model.loadAllApps();
        model.loadWorkspace();
        allApps = model.allAppsList.data;
        dragController.setDropTarget(workspace);
        showThemeBadge = com.welrovan.lollilauncher.theme.store.config.ThemeConfigService.hasThemeNew(this);
        showPicksBadge = com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService.hasNewPicks(this);
        bindWorkspace();
        workspace.setCurrentPageIndex(workspace.getDefaultPage());
        appWidgetHost.startListening();
        setupMenu();
        appsView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installs.addDataScheme("package");
        registerReceiver(installReceiver, installs);
        launcherView = dragLayer;
        registerReceiver(actionReceiver, LauncherActionReceiver.getFilter());
        if (LauncherSetting.isGuideEnabled(this)) {
            showTeachingView();
        }
        new LoadDataTask(this).execute();
    }

    /** Lays out the pages and the hotseat, then puts an icon at each item's cells. */
    private void bindWorkspace() {
        workspace.setPages(Math.max(1, model.workspaceScreens.size()),
                SettingsPrefs.getDesktopColumns(this), SettingsPrefs.getDesktopRows(this));
        hotseat.getLayout().setGridSize(SettingsPrefs.getHotseatIconCount(this), 1);
        for (ItemInfo item : model.workspaceItems) {
            CellLayout layout;
            CellLayout.LayoutParams lp;
            if (item.container == Favorites.CONTAINER_HOTSEAT) {
                layout = hotseat.getLayout();
                lp = new CellLayout.LayoutParams(item.cellX, 0, 1, 1);
            } else if (item.container == Favorites.CONTAINER_DESKTOP) {
                layout = workspace.getPage(model.workspaceScreens.indexOf(item.screen));
                lp = new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY);
            } else {
                continue;
            }
            View view = createItemView(item, layout.getCellContainer());
            if (view != null) {
                layout.addViewToCellLayout(view, lp);
            }
        }
        if (showThemeBadge) {
            refreshMarkedIcons(true, "THEME");
        }
        if (showPicksBadge) {
            refreshMarkedIcons(true, "APPS");
        }
    }

    /** The view of a desktop or hotseat item: an icon, a folder icon, or a system widget. */
    View createItemView(ItemInfo item, ViewGroup parent) {
        View view;
        if (item.itemType == FolderInfo.ITEM_TYPE_PRIVATE_FOLDER) {
            view = FolderIcon.createFolderIcon(this, parent, (FolderInfo) item);
        } else if (item instanceof FolderInfo) {
            view = FolderIcon.inflateFolderIcon(R.layout.folder_icon, this, parent, (FolderInfo) item);
        } else if (item instanceof LauncherItemInfo) {
            view = createLauncherWidget(((LauncherItemInfo) item).widgetType, (int) item.id);
            if (view == null) {
                return null;
            }
            view.setTag(item);
        } else if (item.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            AppWidgetProviderInfo provider = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
            if (provider == null) {
                return null;
            }
            view = appWidgetHost.createView(this, item.appWidgetId, provider);
            view.setTag(item);
            boundWidgetIds.add(item.appWidgetId);
        } else {
            BubbleTextView icon = new BubbleTextView(this);
            icon.applyFromShortcutInfo(item, iconCache);
            icon.setOnClickListener(this);
            view = icon;
        }
        view.setOnLongClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (v instanceof FolderIcon && ((ItemInfo) tag).itemType == FolderInfo.ITEM_TYPE_PRIVATE_FOLDER) {
            openPrivateFolder((FolderIcon) v);
            return;
        }
        if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
            return;
        }
        if (!(tag instanceof ItemInfo) || ((ItemInfo) tag).intent == null
                || SystemClock.uptimeMillis() < lastAppLaunch + clickDelay) {
            return;
        }
        final Intent intent = ((ItemInfo) tag).intent;
        getWindow().getDecorView().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivitySafely(intent);
            }
        }, clickDelay);
    }

    void startActivitySafely(Intent intent) {
        try {
            startActivity(new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            onAppLaunched(this);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /** Called once an app has been started; a tap on an icon within clickDelay after it is ignored. */
    public static void onAppLaunched(Context context) {
        lastAppLaunch = SystemClock.uptimeMillis();
    }

    static final int APPWIDGET_HOST_ID = 1024;

    /** The folders by id; the model's map under the name the broadcasts use. */
    static final Map<Long, FolderInfo> folderInfos = LauncherModel.folders;

    DragLayer dragLayer;
    View folderAnimView;
    boolean customIconSize;
    ArrayList allApps;
    AppWidgetHost appWidgetHost;
    final ArrayList<Integer> boundWidgetIds = new ArrayList<Integer>();
    private DragController dragController;
    private Folder openFolder;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statsHandler.removeCallbacks(statsRunnable);
        isGuideRunning = false; // a guide left unfinished shows again in the next launcher
        unregisterReceiver(actionReceiver);
        appWidgetHost.stopListening();
        unregisterReceiver(installReceiver);
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    DragController getDragController() {
        return dragController;
    }

    Workspace getWorkspace() {
        return workspace;
    }

    AppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    /**
     * A long press on a desktop or hotseat item picks it up; on a page's free space it opens edit mode, or in
     * the screen manager picks the page up.
     */
    @Override
    public boolean onLongClick(View v) {
        if (state == 4 && v.getParent() == workspace) {
            if (workspace.pickUpPage(v)) {
                findViewById(R.id.delete_target).setVisibility(View.VISIBLE);
            }
            return true;
        }
        if (v instanceof CellLayout && state == 1 && openFolder == null) {
            openEditMode();
            return true;
        }
        if (!(v.getTag() instanceof ItemInfo) || dragController.isDragging() || openFolder != null) {
            return false;
        }
        dragController.startDrag(v);
        return true;
    }

    /** Shows a folder's items over the desktop. */
    void openFolder(FolderIcon icon) {
        closeFolder();
        Folder folder = icon.getFolder();
        openFolder = folder;
        folder.info.opened = true;
        dragLayer.addView(folder);
        icon.invalidate();
    }

    /** The private folder's apps (HideAppsShowActivity 1002), after its pattern (1104) when one is set. */
    void openPrivateFolder(FolderIcon icon) {
        if (TextUtils.isEmpty(SettingsPrefs.getUnlockPattern(this))) {
            HideAppsShowActivity.launch(this, 1002);
        } else {
            UnlockPatternActivity.start(this, 1104, null,
                    IconBitmapUtils.createIconBitmap(icon.previewBackground.getDrawable(), this));
        }
    }

    /** Edit mode's private folder, offered while the (pro) private folder setting is on: its icon at a free cell. */
    void addPrivateFolder() {
        CellLayout page = getLayoutConfig();
        int[] cell = page.findCellForSpan(1, 1);
        if (cell == null) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        FolderInfo folder = new FolderInfo();
        folder.itemType = FolderInfo.ITEM_TYPE_PRIVATE_FOLDER;
        folder.title = getString(R.string.editmode_private_folder_title);
        folder.screen = getCurrentScreen();
        addDesktopItem(folder, page, cell);
    }

    /** Closes the open folder, keeping a name the user typed. */
    void closeFolder() {
        if (openFolder == null) {
            return;
        }
        Folder folder = openFolder;
        openFolder = null;
        folder.saveName();
        folder.hideMenu();
        dragLayer.removeView(folder);
        folder.info.opened = false;
        folder.icon.invalidate();
    }

    public Folder getOpenFolder() {
        return openFolder;
    }

    @Override
    public void onBackPressed() {
        if (state >= 3) {
            exitEditMode();
        } else if (openFolder != null) {
            closeFolder();
        } else if (isAllAppsVisible()) {
            closeAllApps(true);
        } else {
            super.onBackPressed();
        }
    }

    /** Makes a folder where an item lies, saves it and puts its icon in the item's place. */
    FolderIcon addFolder(CellLayout layout, long container, long screen, int cellX, int cellY) {
        return addFolder(layout, container, screen, cellX, cellY, getString(R.string.folder_name));
    }

    FolderIcon addFolder(CellLayout layout, long container, long screen, int cellX, int cellY, String title) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = title;
        LauncherModel.addItemToDatabase(this, folderInfo, container, screen, cellX, cellY);
        LauncherModel.folders.put(folderInfo.id, folderInfo);
        model.workspaceItems.add(folderInfo);
        FolderIcon icon = (FolderIcon) createItemView(folderInfo, layout.getCellContainer());
        layout.addViewToCellLayout(icon, new CellLayout.LayoutParams(cellX, cellY, 1, 1));
        return icon;
    }

    static final int REQUEST_PICK_FOLDER_APP = 12;
    private FolderInfo pendingFolder;

    /** The system picker: the chosen app goes into the folder. */
    void startFolderAppSelection(FolderInfo folder) {
        pendingFolder = folder;
        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY).putExtra(Intent.EXTRA_INTENT,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        startActivityForResult(pick, REQUEST_PICK_FOLDER_APP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_FOLDER_APP && resultCode == RESULT_OK && data != null
                && data.getComponent() != null && pendingFolder != null) {
            ItemInfo item = new ItemInfo();
            item.intent = ItemInfo.makeLaunchIntent(data.getComponent());
            for (AppItem app : model.allAppsList.data) {
                if (app.componentName.equals(data.getComponent())) {
                    item = app.makeShortcut();
                }
            }
            pendingFolder.add(item);
            pendingFolder = null;
        } else if (requestCode == 1101 && resultCode == RESULT_OK) {
            // The hide-apps pattern was drawn right.
            appsCustomizeTabHost.hideAndOpenLauncher();
        } else if (requestCode == 1104 && resultCode == RESULT_OK) {
            // The private folder's pattern was drawn right.
            HideAppsShowActivity.launch(this, 1002);
        } else if (requestCode == 1105 && resultCode == RESULT_OK) {
            // The guest mode tool's pattern was drawn right.
            enterGuestMode();
        } else if (requestCode == 1106 && resultCode == RESULT_OK) {
            isGuestMode = false;
            refreshAllAppsView();
        } else if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            // Apps chosen for a new drawer folder: the launcher's action receiver makes the folder.
            sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_DRAWER_ADD_FOLDER_EVENT")
                    .setPackage(getPackageName()).putExtras(data));
        } else if (requestCode == REQUEST_DESKTOP_APPS && resultCode == RESULT_OK && data != null) {
            applyDesktopApps(AppUtils.parseComponentNames(data.getStringExtra(ChoseAppsActivity.EXTRA_APPS)));
        } else if (requestCode == REQUEST_BIND_APPWIDGET) {
            // The answer carries the id; Back answers with no data: the id is the one handed to the bind screen.
            int id = data == null ? pendingAddInfo.appWidgetId
                    : data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pendingAddInfo.appWidgetId);
            // The add mode ends once the bind screen is done: the widget is placed, or given up.
            if (resultCode == RESULT_OK) {
                workspace.post(new WidgetPlacementRunnable(this, workspace.indexOfChild(getPageForScreen(pendingAddInfo.screen)),
                        appWidgetHost.createView(this, id, pendingWidgetInfo), resultCode));
            } else {
                appWidgetHost.deleteAppWidgetId(id);
                workspace.post(new PageRefreshRunnable(this, resultCode));
            }
        }
    }

    static final int REQUEST_BIND_APPWIDGET = 11;
    /** 1 the desktop, 3 edit mode, 4 the screen manager. */
    int state = 1;
    ItemInfo pendingAddInfo = new ItemInfo();
    AppWidgetProviderInfo pendingWidgetInfo;
    int[] pendingWidgetCell;
    EditModeTabHost editModeView;

    /** The page shown now, as the provider's screen id. */
    long getCurrentScreen() {
        int page = workspace.getCurrentPageIndex();
        return page < model.workspaceScreens.size() ? model.workspaceScreens.get(page) : page;
    }

    CellLayout getPageForScreen(long screen) {
        int page = model.workspaceScreens.indexOf(screen);
        if (page < 0 && model.workspaceScreens.isEmpty() && screen >= 0 && screen < workspace.getPageCount()) {
            page = (int) screen;
        }
        return workspace.getPage(page < 0 ? workspace.getCurrentPageIndex() : page);
    }

    /** The cells of the current page. */
    static CellLayout getLayoutConfig() {
        return workspace.getPage(workspace.getCurrentPageIndex());
    }

    /** The cells a widget of this size in pixels takes, within the grid. */
    static int[] getSpanForWidget(int width, int height) {
        CellLayout page = getLayoutConfig();
        int cellWidth = Math.max(1, page.getCellWidth());
        int cellHeight = Math.max(1, page.getCellHeight());
        return new int[] { Math.max(1, Math.min(page.getCountX(), (width + cellWidth - 1) / cellWidth)),
                Math.max(1, Math.min(page.getCountY(), (height + cellHeight - 1) / cellHeight)) };
    }

    static int[] getMinSpanForWidget(Launcher launcher, AppWidgetProviderInfo info) {
        return getSpanForWidget(info.minResizeWidth, info.minResizeHeight);
    }

    void prepareToAddWidget() {
        pendingAddInfo = new ItemInfo();
        pendingWidgetInfo = null;
        pendingWidgetCell = null;
    }

    /**
     * Adds a system widget at a cell of a page, or at the first free area of that page when no cell
     * is given. A provider the launcher may not bind yet asks the user first.
     */
    void addAppWidget(ProviderEntry provider, long container, long screen, int[] cell, int[] span) {
        pendingAddInfo.container = container;
        pendingAddInfo.screen = screen;
        pendingAddInfo.cellX = cell == null ? -1 : cell[0];
        pendingAddInfo.cellY = cell == null ? -1 : cell[1];
        pendingAddInfo.spanX = span[0];
        pendingAddInfo.spanY = span[1];
        pendingWidgetInfo = provider.info;
        if (provider.hostView != null) {
            completeAddAppWidget(provider.hostView.getAppWidgetId(), provider.hostView);
            return;
        }
        int id = pendingAddInfo.appWidgetId = appWidgetHost.allocateAppWidgetId();
        if (AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(id, provider.componentName)) {
            completeAddAppWidget(id, null);
        } else {
            startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, provider.componentName), REQUEST_BIND_APPWIDGET);
        }
    }

    /** Saves the pending widget with its bound id and shows it; with no room it is given up. */
    void completeAddAppWidget(int appWidgetId, AppWidgetHostView view) {
        ItemInfo item = pendingAddInfo;
        CellLayout page = getPageForScreen(item.screen);
        int[] cell = item.cellX >= 0 ? new int[] { item.cellX, item.cellY } : page.findCellForSpan(item.spanX, item.spanY);
        if (view != null) {
            dragLayer.removeView(view);
        }
        View preview = pendingWidgetCell == null ? null : page.getChildAt(pendingWidgetCell[0], pendingWidgetCell[1]);
        if (preview instanceof com.welrovan.kkwidget.AppCustomWidget) {
            // A tapped app preview gives its cell to its app's widget.
            removeItem(preview, (ItemInfo) preview.getTag());
        }
        if (cell == null || !page.isAreaFree(cell[0], cell[1], item.spanX, item.spanY)) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        item.itemType = ItemInfo.ITEM_TYPE_APPWIDGET;
        item.appWidgetId = appWidgetId;
        LauncherModel.addItemToDatabase(this, item, item.container, item.screen, cell[0], cell[1]);
        model.workspaceItems.add(item);
        if (view == null) {
            view = (AppWidgetHostView) createItemView(item, page.getCellContainer());
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTag(item);
            view.setOnLongClickListener(this);
            boundWidgetIds.add(appWidgetId);
        }
        page.addViewToCellLayout(view, new CellLayout.LayoutParams(cell[0], cell[1], item.spanX, item.spanY));
        prepareToAddWidget();
    }

    /** Takes an item off the desktop for good: its row, a folder's items, a widget's id. */
    void removeItem(View view, ItemInfo item) {
        ((ViewGroup) view.getParent()).removeView(view);
        model.workspaceItems.remove(item);
        LauncherModel.deleteItemFromDatabase(this, item);
        if (item instanceof FolderInfo) {
            for (ItemInfo child : ((FolderInfo) item).contents) {
                LauncherModel.deleteItemFromDatabase(this, child);
            }
            LauncherModel.folders.remove(item.id);
            ((FolderIcon) view).getFolder().destroy();
        }
        if (item.itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
            boundWidgetIds.remove(Integer.valueOf(item.appWidgetId));
            new WidgetDeleteThread(this, "deleteAppWidgetId", item.appWidgetId).start();
        }
    }

    /** Shows the widget tray over the desktop. */
    void openEditMode() {
        closeFolder();
        closeMenu();
        if (editModeView == null) {
            editModeView = (EditModeTabHost) getLayoutInflater().inflate(R.layout.edit_mode, dragLayer, false);
            dragLayer.addView(editModeView);
        }
        editModeView.setVisibility(View.VISIBLE);
        editModeView.setCurrentTabByTag(EditModeTabHost.TAB_WIDGETS);
        editModeView.content.setContentType(EditModeTabHost.TAB_WIDGETS);
        editModeView.content.listenForAdds(true);
        state = 3;
    }

    void exitEditMode() {
        if (editModeView != null) {
            editModeView.setVisibility(View.GONE);
            editModeView.content.listenForAdds(false);
        }
        state = 1;
        updatePageIndicator();
    }

    static boolean searchLaunched;
    AlertDialog searchNoticeDialog;
    View menuTopView;
    View menuBottomView;
    boolean menuShowing;

    /** The search button: the one-time notice, then the search activity. */
    void openSearch() {
        searchLaunched = false;
        new GoogleSearchOpener(this).onDone();
    }

    void onSearchNoticeAccepted() {
        searchNoticeDialog = null;
    }

    /** Closes the menu while the search notice shows. */
    static void access$2200(Launcher launcher) {
        launcher.closeMenu();
    }

    void openWallpaperPicker() {
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), getString(R.string.wallpaper_button)));
    }

    /** The menu key shows the menu and its buttons, or closes it; held, it runs its gesture action when one is set. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && event != null && (event.getFlags() & KeyEvent.FLAG_CANCELED_LONG_PRESS) != 0) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menuShowing) {
                closeMenu();
            } else {
                openMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && SettingsPrefs.getLongPressMenuAction(this) != 0) {
            StatusBarUtils.performGesture(8, this);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    void openMenu() {
        closeFolder();
        menuTopView.setVisibility(View.VISIBLE);
        menuBottomView.setVisibility(View.VISIBLE);
        menuTopView.post(new ClearTopAnimRunnable(this));
        menuBottomView.post(new ClearBottomAnimRunnable(this));
        workspace.post(new WorkspaceLayoutRunnable(this));
    }

    void closeMenu() {
        menuTopView.setVisibility(View.GONE);
        menuBottomView.setVisibility(View.GONE);
        menuShowing = false;
        workspace.post(new WorkspaceLayoutRunnable(this));
    }

    /** The menu's buttons, each posting its action after clickDelay. */
    private void setupMenu() {
        menuTopView = findViewById(R.id.menu_top);
        menuBottomView = findViewById(R.id.menu_bottom);
        ButtonTouchListener touch = new ButtonTouchListener(this);
        findViewById(R.id.add_button).setOnClickListener(new AddButtonClickListener(this));
        findViewById(R.id.search_button).setOnClickListener(new SearchButtonClickListener(this));
        findViewById(R.id.wallpaper_button).setOnClickListener(new WallpaperButtonClickListener(this));
        findViewById(R.id.menu_close_button).setOnClickListener(new MenuCloseClickListener(this));
        findViewById(R.id.settings_button).setOnClickListener(new MenuButtonClickListener(this));
        findViewById(R.id.settings_button).setOnLongClickListener(new SettingsButtonLongClickListener(this));
        for (int id : new int[] { R.id.menu_app_layout1, R.id.menu_app_layout2, R.id.menu_app_layout3, R.id.menu_app_layout4,
                R.id.menu_app_layout5, R.id.menu_app_layout6, R.id.menu_app_layout7, R.id.menu_app_layout8 }) {
            findViewById(id).setOnClickListener(menuItemClick);
        }
        for (int id : new int[] { R.id.add_button, R.id.wallpaper_button, R.id.search_button, R.id.settings_button }) {
            findViewById(id).setOnTouchListener(touch);
        }
    }

    /** Press feedback of a menu button. */
    static void onMenuButtonTouch(Launcher launcher, View v, android.view.MotionEvent event) {
        int action = event.getActionMasked();
        v.setAlpha(action == android.view.MotionEvent.ACTION_DOWN ? 0.6f : 1f);
    }

    void openLauncherSettings() {
        LauncherSetting.openSettings(this);
    }

    final Handler statsHandler = new Handler();
    final Runnable statsRunnable = new DailyStatsRunnable(this);
    private long statsTime;

    /** Runs once the desktop has been drawn: the daily counters start their rounds. */
    final Runnable firstDrawRunnable = new Runnable() {
        @Override
        public void run() {
            statsHandler.post(statsRunnable);
        }
    };

    /** Adds the minutes since the last round to the day's launcher time. */
    void updateCalendar(Calendar calendar) {
        long now = calendar.getTimeInMillis();
        if (statsTime > 0) {
            SettingsPrefs.setDailyDuration(this, SettingsPrefs.getDailyDuration(this) + (int) ((now - statsTime) / 60000));
        }
        statsTime = now;
    }

    /** Leaves out the apps hidden in settings (their packages, ";"-separated), and in guest mode the guest's hidden apps. */
    public static void filterApps(Context context, ArrayList apps) {
        List<String> hidden = Arrays.asList(SettingsPrefs.getHiddenApps(context).split(";"));
        List<ComponentName> guestHidden = isGuestMode ? AppUtils.parseComponentNames(SettingsPrefs.getGuestHiddenApps(context))
                : new ArrayList<ComponentName>();
        for (Iterator it = apps.iterator(); it.hasNext(); ) {
            ComponentName component = ((AppItem) it.next()).componentName;
            if (hidden.contains(component.getPackageName()) || guestHidden.contains(component)) {
                it.remove();
            }
        }
    }

    /** Set when settings change the swipe style, so the launcher takes the new style up. */
    static boolean styleChanged;

    static void markStyleChanged() {
        styleChanged = true;
    }

    public static void getActionNotificationForGestureSidebarUp() {
        markStyleChanged();
    }

    /** The sidebar's theme button opens the theme store. */
    public static void openSidebarTheme(Context context) {
        context.startActivity(new Intent().setClassName(context,
                "com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** An installed app joins the apps and widgets known; a newly installed one (not an update) gets its notice. */
    private final BroadcastReceiver installReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAllAppsView();
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) && intent.getData() != null) {
                startService(new Intent(context, NewInstallNotifyService.class)
                        .putExtra(NewInstallNotifyService.EXTRA_PACKAGE, intent.getData().getSchemeSpecificPart()));
            }
        }
    };

    // ---- gesture actions (util.StatusBarUtils)

    /** The launcher that runs, for the gesture actions that reach it statically. */
    public static Launcher instance;
    /** The system UI flags a gesture action asks for; applied when the gesture finishes. */
    public int uiFlags;
    private final boolean[] desktopLockDialogShown = new boolean[1];
    long pendingShortcutId = -1;

    /** Double tap on a locked desktop: the padlock dialog. */
    public void lockDesktop() {
        UiUtils.showDesktopLockDialog(this, desktopLockDialogShown);
    }

    /** Whether the component's activity is at the top of the running task. */
    public static boolean isComponentRunning(Context context, ComponentName component) {
        if (component == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks =
                ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
        return !tasks.isEmpty() && component.equals(tasks.get(0).topActivity);
    }

    public void collapseOverlays() {
        closeMenu();
        exitEditMode();
    }

    public void finishGesture() {
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }

    public void setPendingShortcutId(long id) {
        pendingShortcutId = id;
    }

    /** The "toggle notification bar" action: hides or shows the status bar. */
    public void setAppDrawerVisible(boolean statusBarHidden) {
        StatusBarUtils.setFullscreen(this, statusBarHidden);
        finishGesture();
    }

    public void setMenuVisible(boolean visible) {
        if (visible) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    /** Turns to the default page. */
    public void showDefaultPage() {
        workspace.snapToPage(workspace.getDefaultPage());
    }

    /** Opens or closes edit mode's widget tray. */
    public void toggleWidgets() {
        if (state >= 3) {
            exitEditMode();
        } else {
            openEditMode();
        }
    }

    /** Takes the component's icons off the desktop. */
    public void removeAppComponent(ComponentName component) {
        for (int p = 0; p < workspace.getPageCount(); p++) {
            ViewGroup cells = workspace.getPage(p).getCellContainer();
            for (int i = cells.getChildCount() - 1; i >= 0; i--) {
                Object tag = cells.getChildAt(i).getTag();
                if (tag instanceof ItemInfo && ((ItemInfo) tag).intent != null
                        && component.equals(((ItemInfo) tag).intent.getComponent())) {
                    removeItem(cells.getChildAt(i), (ItemInfo) tag);
                }
            }
        }
    }

    /** Captures the desktop into the screenshot folder (asked for by the shake-to-capture service). */
    public void takeScreenShot() {
        getWindow().getDecorView().post(new ScreenshotTask(this));
    }

    /** Set while the first-run guide runs. */
    public static boolean isGuideRunning;
    /** The panel the guide shows once and hides again: the sliding menu it points at. */
    public static GuidePanel guidePanel;

    public interface GuidePanel {
        void show(boolean animate);

        void hide(boolean animate);
    }

    final class SlidingMenuGuidePanel implements GuidePanel {
        @Override
        public void show(boolean animate) {
            getSlidingMenu().showMenu();
        }

        @Override
        public void hide(boolean animate) {
            getSlidingMenu().showContent();
        }
    }

    /** Shows the first-run guide over the desktop. */
    public void showTeachingView() {
        if (!isGuideRunning) {
            guidePanel = new SlidingMenuGuidePanel();
            new TeachingView(this).show();
        }
    }

    /** The guide's demonstration: opens the launcher menu, and closes it the next time. */
    public void performGuideAction() {
        if (menuTopView.getVisibility() == View.VISIBLE) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /** Leaves out the launcher's own entries. */
    public static void pruneAppList(ArrayList<AppItem> apps) {
        for (Iterator<AppItem> it = apps.iterator(); it.hasNext();) {
            if (it.next().componentName.getPackageName().equals(Launcher.class.getPackage().getName())) {
                it.remove();
            }
        }
    }

    private static Runnable widgetLongPress;

    /** A touch on a control inside a launcher widget: held long enough, it long-presses the widget. */
    public static void dispatchWidgetTouch(Context context, View view, MotionEvent event) {
        View widget = view;
        while (widget != null && !(widget.getTag() instanceof ItemInfo)) {
            widget = widget.getParent() instanceof View ? (View) widget.getParent() : null;
        }
        if (widget == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final View pressed = widget;
                widget.removeCallbacks(widgetLongPress);
                widgetLongPress = new Runnable() {
                    @Override
                    public void run() {
                        pressed.performLongClick();
                    }
                };
                widget.postDelayed(widgetLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                widget.removeCallbacks(widgetLongPress);
                break;
        }
    }

    /** A tap on an app's widget preview: adds the app's real widget there, or opens its store page. */
    public static void handleCustomWidgetClick(Context context, ComponentName component, int[] cell, int[] span,
            long screenId) {
        if (!AppUtils.isAppInstalled(context, component.getPackageName())) {
            AppUtils.openMarket(context, component.getPackageName());
            return;
        }
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT")
                .putExtra("extra_widget_componentname", component).putExtra("extra_widget_screen", screenId)
                .putExtra("extra_widget_cell", cell).putExtra("extra_widget_span", span));
    }

    /** Set once a drawer tab has been changed. */
    static boolean drawerTabChanged;
    /** Drawer tabs then switch pages at once instead of through a posted transition. */
    static boolean tabTransitionDisabled;
    /** The drawer's ruler then keeps clear of the page indicator by margins instead of padding. */
    static boolean altRulerLayout;
    /** The hidden-apps screen then leaves out the packages of SettingsPrefs.getFilteredApps. */
    static boolean sUseFilteredApps;
    static ArrayList<AppGroup> appGroups;
    static boolean appGroupsChanged;

    /** The drawer groups of the groups setting, each with its apps from the groups store. */
    ArrayList<AppGroup> loadAppGroups() {
        ArrayList<AppGroup> groups = new ArrayList<AppGroup>();
        String[] fields = SettingData.getDrawerGroups(this).split(";");
        if (fields.length % 4 != 0) {
            return groups;
        }
        DrawerGroupDb db = DrawerGroupDb.getInstance(this);
        for (int i = 0; i < fields.length; i += 4) {
            if (TextUtils.equals(fields[i + 2], "0")) {
                continue;
            }
            AppGroup group = new AppGroup(fields[i], fields[i + 1], !TextUtils.equals(fields[i + 3], "0"));
            List<String> components = db.getGroupApps(group.id);
            for (AppItem app : model.allAppsList.data) {
                if (components.contains(app.componentName.flattenToShortString())) {
                    group.apps.add(app);
                }
            }
            prepareGroupApps(group.apps);
            groups.add(group);
        }
        return groups;
    }

    /** Orders a drawer group's apps by name. */
    static void prepareGroupApps(ArrayList<AppItem> apps) {
        Collections.sort(apps, LauncherModel.getAppNameComparator());
    }

    /** Tells the launcher that the drawer groups changed. */
    static void updateGroupApps(Context context, ArrayList<AppItem> apps) {
        appGroupsChanged = true;
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_GROUPS_CHANGE")
                .setPackage(context.getPackageName()));
    }

    /** Puts the edited apps into the loaded group with this id. */
    static void applyGroupApps(Context context, ArrayList<AppItem> apps, String groupId) {
        if (appGroups == null) {
            return;
        }
        for (AppGroup group : appGroups) {
            if (group.id.equals(groupId)) {
                group.apps.clear();
                group.apps.addAll(apps);
            }
        }
    }

    /** No cling is shown over the desktop in this build, so there is none to dismiss. */
    void dismissWorkspaceCling(View cling) {
    }

    /** The view over the desktop that the drawer leaves as it is; none in this build. */
    View getOverlayView() {
        return null;
    }

    /** Opens the hidden apps screen. */
    void showHideAppsView() {
        HideAppsShowActivity.launch(this, 1001);
    }

    LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    /** A restarted hidden-apps screen closes while hidden apps are locked: it is unlocked again from the drawer. */
    static void onActivityRestart(Activity activity) {
        if (SettingData.isHideAppsLocked(activity) && !TextUtils.isEmpty(SettingData.getHideAppsPattern(activity))) {
            activity.finish();
        }
    }

    AppsCustomizeTabHost appsCustomizeTabHost;
    AppsCustomizePagedView appsView;

    /** Opens the app drawer at the given tab type, filled afresh from the model and the settings. */
    public void showAllApps(boolean animated, AppsMode mode, boolean resetPage) {
        if (appsCustomizeTabHost == null) {
            appsCustomizeTabHost = (AppsCustomizeTabHost) findViewById(R.id.apps_customize_pane);
            appsView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        }
        appGroups = loadAppGroups();
        appGroupsChanged = false;
        appsView.setApps(getDrawerApps());
        appsView.appGroups = appGroups;
        if (resetPage) {
            appsView.currentTabTag = "APPS";
        }
        appsCustomizeTabHost.refreshTabs();
        appsCustomizeTabHost.setTabType(mode);
        appsView.refreshContent();
        appsCustomizeTabHost.updateRulerVisibility(mode);
        appsCustomizeTabHost.updateTabVisibility(mode);
        appsCustomizeTabHost.setVisibility(View.VISIBLE);
        appsCustomizeTabHost.onShow(this, animated, false);
        appsCustomizeTabHost.onHide(this, animated, false);
    }

    public void showAppDrawer(boolean animated, AppsMode mode, boolean resetPage) {
        showAllApps(animated, mode, resetPage);
    }

    boolean isAllAppsVisible() {
        return appsCustomizeTabHost != null && appsCustomizeTabHost.getVisibility() == View.VISIBLE;
    }

    /** Closes the app drawer, bringing the desktop back. */
    void closeAllApps(boolean animated) {
        if (!isAllAppsVisible()) {
            return;
        }
        appsCustomizeTabHost.onShow(this, animated, true);
        appsCustomizeTabHost.setVisibility(View.INVISIBLE);
        appsCustomizeTabHost.onHide(this, animated, true);
    }

    /** Reads the installed apps again; an open drawer shows them at once. */
    public void refreshAllAppsView() {
        model.loadAllApps();
        if (isAllAppsVisible()) {
            showAllApps(false, appsView.getContentType(), false);
        }
    }

    /**
     * The apps the drawer shows: the launchable ones but the hidden and the private folder's, in the
     * order the sort setting gives.
     */
    ArrayList<AppItem> getDrawerApps() {
        ArrayList<AppItem> apps = new ArrayList<AppItem>(model.allAppsList.data);
        filterApps(this, apps);
        List<ComponentName> privateApps = AppUtils.parseComponentNames(SettingsPrefs.getPrivateApps(this));
        for (Iterator<AppItem> it = apps.iterator(); it.hasNext(); ) {
            if (privateApps.contains(it.next().componentName)) {
                it.remove();
            }
        }
        Collections.sort(apps, LauncherModel.getAppComparator(this, SettingsPrefs.getAppsSortingMode(this)));
        return apps;
    }

    /** While true the launcher is in guest mode. */
    public static boolean isGuestMode;
    /** The search bar over the desktop, which the device profile lays out. */
    View getSearchBar() {
        return findViewById(R.id.search_bar);
    }

    View getQsbBar() {
        return findViewById(R.id.qsb_bar);
    }

    /** The app drawer is always on in this launcher. */
    static boolean isAllAppsDisabled() {
        return false;
    }

    /** HOME pressed while the launcher is shown: handled once the window has settled. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getWindow().getDecorView().post(new IntentLaunchRunnable(this, intent));
    }

    /** HOME brings back the home page with nothing open over it. */
    void processIntent(Intent intent) {
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            closeFolder();
            closeMenu();
            exitEditMode();
            if (isAllAppsVisible()) {
                closeAllApps(true);
            }
            workspace.setCurrentPageIndex(workspace.getDefaultPage());
        }
    }

    /** The spans of the launcher's own widgets, by widget type (see launcher_widget_names). */
    private static final int[][] LAUNCHER_WIDGET_SPANS = { { 4, 1 }, { 1, 1 }, { 4, 1 }, { 1, 1 }, { 1, 1 }, { 2, 2 },
            { 2, 1 }, { 3, 3 }, { 4, 1 }, { 4, 1 }, { 4, 1 } };
    static final int WIDGET_TYPE_CLOCK = 5;
    static final int WIDGET_TYPE_FREE_STYLE = 7;

    /**
     * A launcher widget's view: cleaner bar, boost gauge, search bar, user guide, import desktop, the
     * themed clock, the digital clock, the free-style widget (its settings kept under widgetId, its row's id).
     */
    View createLauncherWidget(int widgetType, int widgetId) {
        switch (widgetType) {
            case 0:
                return new com.welrovan.kkwidget.MemoryCleanerWidget(this);
            case 1:
                return new com.welrovan.kkwidget.ClearLoadingWidget(this);
            case 2:
                return new com.welrovan.kkwidget.SearchBarWidget(this);
            case 3:
                return new com.welrovan.kkwidget.UserGuideWidget(this);
            case 4:
                return new com.welrovan.kkwidget.ImportDesktopWidget(this);
            case WIDGET_TYPE_CLOCK:
                return new com.welrovan.kkwidget.clock.ClockWidgetView(this);
            case 6:
                return new com.welrovan.kkwidget.ClockWidgetView(this);
            case WIDGET_TYPE_FREE_STYLE:
                return new com.welrovan.kkwidget.freestyle.FreeStyleWidgetView(this, widgetId);
            case 8:
                return new com.welrovan.kkwidget.PicksWidget(this);
            case 9:
                return new com.welrovan.kkwidget.AppCustomWidget(this, 8086);
            case 10:
                return getLayoutInflater().inflate(R.layout.kk_toolbox_widget, null);
            default:
                return null;
        }
    }

    /**
     * Puts one of the launcher's own widgets at the first free area of the current page; the clock and
     * the free-style widget once their setup screen is done (EditModePagedView.startWidgetSetup).
     */
    void addLauncherWidget(int widgetType) {
        LauncherItemInfo item = new LauncherItemInfo();
        item.itemType = ItemInfo.ITEM_TYPE_LAUNCHER_WIDGET;
        item.widgetType = widgetType;
        item.spanX = LAUNCHER_WIDGET_SPANS[widgetType][0];
        item.spanY = LAUNCHER_WIDGET_SPANS[widgetType][1];
        CellLayout page = getLayoutConfig();
        int[] cell = page.findCellForSpan(item.spanX, item.spanY);
        if (cell == null) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        item.screen = getCurrentScreen();
        if (widgetType == WIDGET_TYPE_CLOCK || widgetType == WIDGET_TYPE_FREE_STYLE) {
            editModeView.content.startWidgetSetup(item, page, cell);
        } else {
            editModeView.content.completeAddWidget(page, item, cell);
        }
    }

    /** A menu item runs its action (MenuItemClickRunnable) after clickDelay. */
    private final View.OnClickListener menuItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.postDelayed(new MenuItemClickRunnable(Launcher.this, v), clickDelay);
        }
    };

    /** Before a menu action: the menu closes. */
    static void prepareAction() {
        if (instance != null) {
            instance.closeMenu();
        }
    }

    /**
     * The screen manager (menu Screens): a page long-pressed is dragged sideways to another slot or
     * onto the remove bar; the add marker under the pages adds one. Back or HOME leave it.
     */
    void openScreenManager() {
        closeFolder();
        exitEditMode();
        ScreenListener listener = new ScreenListener();
        workspace.pageChangeListener = listener;
        workspace.pageCountListener = listener;
        state = 4;
        updatePageIndicator();
    }

    /** The menu's app management: the system's list of installed apps. */
    static void access$6700(Launcher launcher) {
        launcher.startActivity(new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS"));
    }

    /** The launcher menu's theme entry: opens the theme store on its first tab. */
    static void prepareThemeStore(Context context) {
        com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity.start(context, null);
    }

    /** The launcher's broadcasts (drawer folders, sidebar tools, themes, badges), registered at create. */
    private final LauncherActionReceiver actionReceiver = new LauncherActionReceiver(this);
    /** The launcher's whole view, hidden on ACTION_HIDE_LAUNCHER_VIEW. */
    View launcherView;
    /** True between onResume and onPause. */
    boolean launcherVisible;
    /** Set while the kid zone runs over the launcher. */
    boolean inKidZone;
    static String missedCallString;
    static int missedCallCount;
    static String unreadSmsString;
    static int unreadSmsCount;
    /** Whether the theme store and the picks shortcuts show their "new" badge. */
    static boolean showThemeBadge;
    static boolean showPicksBadge;

    @Override
    protected void onResume() {
        super.onResume();
        launcherVisible = true;
        if (isAllAppsVisible()) {
            // Back to the open drawer (from an app, hide apps or the app-order editor): it shows the apps
            // as they now are, at the page it showed.
            appsView.setApps(getDrawerApps());
            appsView.invalidateData(appsView.getCurrentPage(), 0, true);
            appsCustomizeTabHost.onResumeView();
        }
        CellLayout page = workspace.getPage(0);
        if (styleChanged || page.getCountX() != SettingsPrefs.getDesktopColumns(this)
                || page.getCountY() != SettingsPrefs.getDesktopRows(this)
                || hotseat.getLayout().getCountX() != SettingsPrefs.getHotseatIconCount(this)) {
            styleChanged = false;
            workspace.post(new LauncherUpdateRunnable(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        launcherVisible = false;
    }

    /** A new folder titled title at the first free cell of the current page; none when the page is full. */
    FolderInfo createFolder(String title) {
        CellLayout page = getLayoutConfig();
        int[] cell = page.findCellForSpan(1, 1);
        if (cell == null) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return null;
        }
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.folder_name);
        }
        return (FolderInfo) addFolder(page, Favorites.CONTAINER_DESKTOP, getCurrentScreen(), cell[0], cell[1], title)
                .getTag();
    }

    /** The folder then holds exactly items: the ones gone are removed, the new ones added. */
    void updateFolderContents(FolderInfo folder, List<ItemInfo> items, boolean animate) {
        if (folder == null || items == null) {
            return;
        }
        for (ItemInfo item : new ArrayList<ItemInfo>(folder.contents)) {
            if (!items.contains(item)) {
                folder.remove(item);
            }
        }
        for (ItemInfo item : items) {
            if (!folder.contents.contains(item)) {
                folder.add(item);
            }
        }
    }

    /** A new wallpaper shows through the desktop at once. */
    void onWallpaperChanged() {
        dragLayer.invalidate();
    }

    /** A new theme (the colour theme or another): the desktop is built again with icons drawn afresh. */
    void applyColorTheme() {
        iconCache.flush();
        recreate();
    }

    /**
     * Guest mode on (off again when it is on, as the guest tool does with no pattern to draw): the guest's
     * hidden apps leave the drawer and the sidebar's guest mode tool shows it on.
     */
    void enterGuestMode() {
        isGuestMode = !isGuestMode;
        refreshAllAppsView();
        sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_KKTOOL_RESET").setPackage(getPackageName()));
    }

    /** Closes what lies over the desktop: folder, menu, drawer, edit mode. */
    void hideLauncherViews() {
        closeFolder();
        closeMenu();
        exitEditMode();
        closeAllApps(false);
    }

    /** The battery saver tool (102) tells that it has opened its screen; the launcher opens none itself. */
    void startBatterySaver() {
    }

    /** Redraws the icons that show unread counts. */
    void updateUnreadViews() {
        workspace.invalidate();
        hotseat.invalidate();
    }

    void updateUnreadForApp(String component) {
        updateUnreadViews();
    }

    /** The theme store shortcut. */
    static boolean isThemeItem(Intent intent) {
        return isStoreItem(intent) && !"APPS".equals(intent.getStringExtra("EXTRA_TAB_STRING"));
    }

    /** The theme store's picks tab shortcut. */
    static boolean isPicksItem(Intent intent) {
        return isStoreItem(intent) && "APPS".equals(intent.getStringExtra("EXTRA_TAB_STRING"));
    }

    private static boolean isStoreItem(Intent intent) {
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName()
                .equals(com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity.class.getName());
    }

    /** Redraws the theme ("THEME") or picks ("APPS") shortcut icons of the desktop and hotseat. */
    void refreshMarkedIcons(boolean marked, String type) {
        for (int i = 0; i < workspace.getChildCount(); i++) {
            workspace.post(new IconRefreshTask(this, workspace.getPage(i).getCellContainer(), type, marked));
        }
        workspace.post(new IconRefreshTask(this, hotseat.getLayout().getCellContainer(), type, marked));
    }

    /** Drops the running launcher's cached icons, so that they load again (ClearCacheRunnable). */
    static void access$5900() {
        if (instance != null) {
            instance.iconCache.flush();
        }
    }

    /** Leaves the add (edit) mode (PageRefreshRunnable, WidgetPlacementRunnable). */
    void exitAddMode(boolean animate, boolean keepState) {
        exitEditMode();
    }

    /** Places a bound widget's view on a desktop page, at the pending cell or a free area (WidgetPlacementRunnable). */
    static void access$4100(Launcher launcher, int page, int spanX, int spanY, AppWidgetHostView view,
            AppWidgetProviderInfo info) {
        ItemInfo item = launcher.pendingAddInfo;
        item.container = Favorites.CONTAINER_DESKTOP;
        item.screen = page < launcher.model.workspaceScreens.size() ? launcher.model.workspaceScreens.get(page) : page;
        item.spanX = spanX;
        item.spanY = spanY;
        launcher.pendingWidgetInfo = info;
        launcher.completeAddAppWidget(view.getAppWidgetId(), view);
    }

    /** The configuration the icons and labels were loaded under (LoadDataTask), then checked. */
    static ItemKeyHolder itemKeyHolder;
    private static final String CONFIGURATION_FILE = "launcher.preferences";

    /** Reads the saved configuration (off the UI thread); with none saved the holder stays empty. */
    static void access$3800(Launcher launcher, ItemKeyHolder holder) {
        try (DataInputStream in = new DataInputStream(launcher.openFileInput(CONFIGURATION_FILE))) {
            holder.locale = in.readUTF();
            holder.mcc = in.readInt();
            holder.mnc = in.readInt();
        } catch (IOException e) {
            holder.locale = null;
        }
    }

    /** Saves the configuration (on LoadWidgetThread); a failed write leaves no file. */
    static void access$6200(Launcher launcher, ItemKeyHolder holder) {
        try (DataOutputStream out = new DataOutputStream(launcher.openFileOutput(CONFIGURATION_FILE, MODE_PRIVATE))) {
            out.writeUTF(holder.locale);
            out.writeInt(holder.mcc);
            out.writeInt(holder.mnc);
        } catch (IOException e) {
            launcher.deleteFile(CONFIGURATION_FILE);
        }
    }

    /**
     * A new language or network since the saved configuration: the cached icons are dropped, the
     * desktop loads its labels and icons again, and the new configuration is saved. With none saved
     * it is only saved.
     */
    void onItemKeysLoaded() {
        android.content.res.Configuration config = getResources().getConfiguration();
        String locale = config.getLocales().get(0).toString();
        if (locale.equals(itemKeyHolder.locale) && config.mcc == itemKeyHolder.mcc && config.mnc == itemKeyHolder.mnc) {
            return;
        }
        if (itemKeyHolder.locale != null) {
            iconCache.flush();
            workspace.post(new RefreshWorkspaceRunnable(this));
        }
        itemKeyHolder.locale = locale;
        itemKeyHolder.mcc = config.mcc;
        itemKeyHolder.mnc = config.mnc;
        new LoadWidgetThread(this, "WriteLocaleConfiguration", itemKeyHolder).start();
    }

    /** Reads the desktop from the provider again and shows it afresh (Workspace.refresh). */
    void reloadWorkspace() {
        closeFolder();
        hotseat.getLayout().getCellContainer().removeAllViews();
        boundWidgetIds.clear();
        model.loadWorkspace();
        bindWorkspace();
    }

    /** Takes up the settings changed while the launcher was away (LauncherUpdateRunnable): gestures and the grid. */
    void update() {
        workspace.setupGestures(this);
        workspace.refresh(false);
    }

    /**
     * The screen manager's markers under the pages: one per page, the current one bright, the default one
     * marked Home (a tap on a marker makes its page the default), then the add marker.
     */
    void updatePageIndicator() {
        ViewGroup indicator = (ViewGroup) findViewById(R.id.page_indicator);
        indicator.removeAllViews();
        if (state != 4) {
            return;
        }
        int homePage = workspace.getDefaultPage();
        for (int i = 0; i < workspace.getPageCount(); i++) {
            LinearLayout cell = new LinearLayout(this);
            cell.setOrientation(LinearLayout.VERTICAL);
            ImageView marker = new ImageView(this);
            marker.setImageResource(new PageIndicatorIcon().iconRes);
            TextView home = new TextView(this);
            home.setText(R.string.screen_home);
            marker.setSelected(i == homePage);
            home.setVisibility(marker.isSelected() ? View.VISIBLE : View.INVISIBLE);
            marker.setOnClickListener(new SelectableViewClickListener(this, home));
            cell.addView(marker);
            cell.addView(home);
            cell.setAlpha(i == workspace.getCurrentPageIndex() ? 1f : 0.4f);
            indicator.addView(cell);
        }
        TextView add = new TextView(this);
        add.setText(R.string.screen_add);
        add.setBackgroundResource(new PageIndicatorIcon((byte) 0).iconRes);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addScreen();
            }
        });
        indicator.addView(add);
    }

    /** Before pages change: a new desktop's one page is screen 0, so that each page has its screen id. */
    static void ensureInitialized() {
        if (instance != null && instance.model.workspaceScreens.isEmpty()) {
            instance.model.workspaceScreens.add(0L);
        }
    }

    /** The add marker: a new empty page after the last, saved, then turned to. */
    void addScreen() {
        ensureInitialized();
        long screen = 0;
        for (long id : model.workspaceScreens) {
            screen = Math.max(screen, id + 1);
        }
        model.workspaceScreens.add(screen);
        model.saveScreenOrder();
        CellLayout page = new CellLayout(this);
        page.setGridSize(SettingsPrefs.getDesktopColumns(this), SettingsPrefs.getDesktopRows(this));
        page.setOnLongClickListener(this);
        workspace.addView(page);
        workspace.snapToPage(workspace.getPageCount() - 1);
        updatePageIndicator();
    }

    /** Takes an empty page off the desktop, its neighbours sliding into its place (the home page gone, the first is home); a page with items stays. */
    boolean removeScreen(View page) {
        ensureInitialized();
        int index = workspace.indexOfChild(page);
        long screen = model.workspaceScreens.get(index);
        for (ItemInfo item : model.workspaceItems) {
            if (item.container == Favorites.CONTAINER_DESKTOP && item.screen == screen) {
                Toast.makeText(this, R.string.screen_not_empty, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (workspace.getPageCount() == 1) {
            Toast.makeText(this, R.string.screen_last, Toast.LENGTH_SHORT).show();
            return false;
        }
        model.workspaceScreens.remove(index);
        model.saveScreenOrder();
        if (SettingsPrefs.getInt(this, "pref_default_screen") == screen) {
            SettingsPrefs.putInt(this, "pref_default_screen", model.workspaceScreens.get(0).intValue());
        }
        workspace.post(new ChildReorderRunnable(workspace, page));
        return true;
    }

    /** The markers follow the pages; a page moved keeps its new place. */
    final class ScreenListener implements PagedView.PageChangeListener, PagedView.PageCountListener {
        @Override
        public void onPageChanged(int page) {
            updatePageIndicator();
        }

        @Override
        public void onPageReordered(int page, int offset) {
            ensureInitialized();
            model.workspaceScreens.add(page, model.workspaceScreens.remove(page - offset));
            model.saveScreenOrder();
        }

        @Override
        public void onPageMoved(int page) {
            updatePageIndicator();
        }
    }

    /** Where the widget being set up lands (WidgetAddReceiver): the cell chosen for it, null for the first free area. */
    static final DragObject pendingDrop = new DragObject();

    static final int REQUEST_DESKTOP_APPS = 13;
    /** The apps ticked when the app picker opened from edit mode's apps tab. */
    private ArrayList<ComponentName> desktopApps;

    /** Edit mode's apps tab (AppListLoadTask): the app picker, with the apps the desktop holds ticked. */
    void onComponentsLoaded(ArrayList<ComponentName> components) {
        exitEditMode();
        desktopApps = components;
        ChoseAppsActivity.startForResult(this, components, getString(R.string.edit_mode_apps), REQUEST_DESKTOP_APPS);
    }

    /** The apps unticked in the picker leave the desktop's pages; the newly ticked go to free cells of the current page. */
    void applyDesktopApps(List<ComponentName> chosen) {
        for (ComponentName component : desktopApps) {
            if (!chosen.contains(component)) {
                removeAppComponent(component);
            }
        }
        CellLayout page = getLayoutConfig();
        for (AppItem app : model.allAppsList.data) {
            if (!chosen.contains(app.componentName) || desktopApps.contains(app.componentName)) {
                continue;
            }
            int[] cell = page.findCellForSpan(1, 1);
            if (cell == null) {
                Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
                return;
            }
            ItemInfo item = app.makeShortcut();
            item.screen = getCurrentScreen();
            addDesktopItem(item, page, cell);
        }
    }

    /** Saves a new item at a cell of its desktop page (item.screen) and shows it there. */
    void addDesktopItem(ItemInfo item, CellLayout page, int[] cell) {
        LauncherModel.addItemToDatabase(this, item, Favorites.CONTAINER_DESKTOP, item.screen, cell[0], cell[1]);
        model.workspaceItems.add(item);
        page.addViewToCellLayout(createItemView(item, page.getCellContainer()),
                new CellLayout.LayoutParams(cell[0], cell[1], item.spanX, item.spanY));
    }

    /** The desktop's pages, moved down by pageOffset while the menu's top row shows (WorkspaceLayoutRunnable). */
    View pageContainer;
    int pageOffset;

    /**
     * The page offset, so that the pages clear the menu's top row while it shows, else 0. The pages
     * are centred (DeviceProfile), so equal and opposite margins move them by twice the offset.
     */
    static void access$3100(Launcher launcher) {
        View top = launcher.menuTopView;
        top.measure(View.MeasureSpec.makeMeasureSpec(launcher.dragLayer.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        launcher.pageOffset = top.getVisibility() == View.VISIBLE ? top.getMeasuredHeight() / 2 : 0;
    }
}
