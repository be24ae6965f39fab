package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.welrovan.blurfilter.TeachingView;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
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
        if (LauncherSetting.isGuideEnabled(this)) {
            showTeachingView();
        }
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

    /** Captures the desktop into the screenshot folder (asked for by the shake-to-capture service). */
    public void takeScreenShot() {
        getWindow().getDecorView().post(new ScreenshotTask(this));
    }

    /** Set while the first-run guide runs. */
    public static boolean isGuideRunning;
    /** A panel the guide shows and hides once, when one is set. */
    public static GuidePanel guidePanel;
    private boolean guideMenuOpen;

    public interface GuidePanel {
        void show(boolean animate);

        void hide(boolean animate);
    }

    /** Shows the first-run guide over the desktop. */
    public void showTeachingView() {
        if (!isGuideRunning) {
            new TeachingView(this).show();
        }
    }

    /** The guide's demonstration: opens the launcher menu, and closes it the next time. */
    public void performGuideAction() {
        if (guideMenuOpen) {
            closeOptionsMenu();
        } else {
            openOptionsMenu();
        }
        guideMenuOpen = !guideMenuOpen;
    }

    /** Leaves out the launcher's own entries. */
    public static void pruneAppList(ArrayList<AppItem> apps) {
        for (Iterator<AppItem> it = apps.iterator(); it.hasNext();) {
            if (it.next().componentName.getPackageName().equals(Launcher.class.getPackage().getName())) {
                it.remove();
            }
        }
    }

    /** Leaves out the apps hidden in settings (their packages, ";"-separated). */
    public static void filterApps(Context context, ArrayList apps) {
        List<String> hidden = Arrays.asList(SettingsPrefs.getHiddenApps(context).split(";"));
        for (Iterator it = apps.iterator(); it.hasNext(); ) {
            if (hidden.contains(((AppItem) it.next()).componentName.getPackageName())) {
                it.remove();
            }
        }
    }
}
