/*
 * Runnable that performs the action of a tapped launcher menu item and then hides the menu. The
 * item is matched by view id against eight menu layout ids: edit mode, the theme sidebar, the
 * wallpaper picker, the screen manager, Launcher.access$6700, launcher settings, system settings
 * and a store page. Each branch also builds a small map naming its action. If the menu is still
 * showing, its top and bottom views are hidden, the flag is cleared and a WorkspaceLayoutRunnable
 * is posted.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.theme.store.config.ThemeConfigService;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

final class MenuItemClickRunnable implements Runnable
{
    final Launcher launcher;
    private final View view;
    
    MenuItemClickRunnable(final Launcher lc, final View view)
    {
        super();
        this.launcher = lc;
        this.view = view;
    }

    @Override
    public final void run() {
        // The ids are tested with separate ifs rather than else-if, but a view has one id, so at
        // most one branch runs.
        if (view.getId() == R.id.menu_app_layout1) {
            Launcher.prepareAction();
            launcher.openEditMode();

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "Edit");
            launcher.getApplicationContext();
        }
        if (view.getId() == R.id.menu_app_layout2) {
            Launcher.openSidebarTheme((Context) launcher);
            // Marks the theme as no longer new once the theme sidebar has been opened.
            ThemeConfigService.setThemeNew(launcher, false);

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "Theme");
            launcher.getApplicationContext();
        }
        if (view.getId() == R.id.menu_app_layout3) {
            launcher.openWallpaperPicker();

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "Wallpaper");
            launcher.getApplicationContext();
        }
        if (view.getId() == R.id.menu_app_layout4) {
            launcher.openScreenManager();

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "ScreenManage");
            launcher.getApplicationContext();
        }
        if (view.getId() == R.id.menu_app_layout5) {
            Launcher.access$6700(launcher);

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "AppManage");
            launcher.getApplicationContext();
        }
        if (view.getId() == R.id.menu_app_layout6) {
            launcher.openLauncherSettings();

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "Lolli Setting");
            launcher.getApplicationContext();
        }
        if (view.getId() == R.id.menu_app_layout7) {
            StatusBarUtils.openSettings((Context) launcher);

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "Sys Setting");
            launcher.getApplicationContext();
        }
        if (view.getId() == R.id.menu_app_layout8) {
            AppUtils.openMarket((Context) launcher, "com.welrovan.lollilauncher.prokey");

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "clickPrimeInMenuGotoStore");
            launcher.getApplicationContext();
        }
        // Hiding comes after the action has started. If the menu is already closed, nothing here
        // changes and no workspace layout is posted.
        if (launcher.menuShowing) {
            launcher.menuTopView.setVisibility(View.GONE);
            launcher.menuBottomView.setVisibility(View.GONE);
            launcher.menuShowing = false;
            // Posted so the page container margins are reset on a later pass of the workspace's
            // message queue, after this visibility change.
            Launcher.workspace.post(new WorkspaceLayoutRunnable(launcher));
        }
    }
}
