/*
 * Maps the checked store radio button to its tab. Each case sets the action bar title, switches
 * the TabHost to the tag that TabSetupTask registered and updates the menu, passing true only for
 * the apps tab.
 */
package com.welrovan.lollilauncher.theme.store;

import android.widget.RadioGroup;

import com.welrovan.lollilauncher.R;

final class TabCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final TabSetupTask tabTask;
    TabCheckListener(TabSetupTask tabsetuptask) {
        tabTask = tabsetuptask;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        switch(i) {
            case R.id.theme_tab:
                tabTask.activity.actionBar.setTitle(R.string.play_theme_tab_title);
                // These tag strings must match the ones given to newTabSpec in TabSetupTask, or
                // the tab does not change.
                tabTask.activity.tabHost.setCurrentTabByTag("THEME");
                tabTask.activity.updateMenu(false);
                break;
            case R.id.lock_tab:
                tabTask.activity.actionBar.setTitle(R.string.play_lock_tab_title);
                tabTask.activity.tabHost.setCurrentTabByTag("LOCKER");
                tabTask.activity.updateMenu(false);
                break;
            case R.id.wallpaper_tab:
                tabTask.activity.actionBar.setTitle(R.string.play_wallpaper_tab_title);
                tabTask.activity.tabHost.setCurrentTabByTag("WALLPAPER");
                tabTask.activity.updateMenu(false);
                break;
            case R.id.apps_tab:
                tabTask.activity.actionBar.setTitle(R.string.play_apps_tab_title);
                tabTask.activity.tabHost.setCurrentTabByTag("APPS");
                tabTask.activity.updateMenu(true);
                break;
            // Other ids, including the -1 that a RadioGroup reports when its check is cleared,
            // change nothing.
            default:
                break;
        }
    }
}
