package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.welrovan.lollilauncher.database.DrawerGroupDb;
import com.welrovan.lollilauncher.setting.data.SettingData;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: the desktop pages and the hotseat, filled from the model.
 */
public class Launcher extends Activity implements View.OnClickListener {

    /** How long a tapped control shows its pressed state before its action runs. */
    static long clickDelay = 150;
    private static long lastAppLaunch = -clickDelay;

    static Workspace workspace;

    LauncherModel model;
    IconCache iconCache;
    private Hotseat hotseat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        workspace = (Workspace) findViewById(R.id.workspace);
        hotseat = (Hotseat) findViewById(R.id.hotseat);
        model = IconManager.getInstance().getModel();
        iconCache = model.iconCache;
        model.loadAllApps();
        model.loadWorkspace();
        bindWorkspace();
    }

    /** Lays out the pages and the hotseat, then puts an icon at each item's cells. */
    private void bindWorkspace() {
        workspace.setPages(Math.max(1, model.workspaceScreens.size()),
                SettingsPrefs.getWorkspaceColumns(this), SettingsPrefs.getWorkspaceRows(this));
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
            BubbleTextView view = new BubbleTextView(this);
            view.applyFromShortcutInfo(item, iconCache);
            view.setOnClickListener(this);
            layout.addViewToCellLayout(view, lp);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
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

}
