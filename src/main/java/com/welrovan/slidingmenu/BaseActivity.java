package com.welrovan.slidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.lollilauncher.LauncherService;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.slidingmenu.lib.SlidingMenu;

/**
 * The host of the sliding menu: its content goes into a SlidingMenu whose panel holds a
 * SlidingMenuFragment. The rows start loading 600 ms after the menu opens and stop when it closes.
 * While it lives, LauncherService keeps the process alive.
 */
public class BaseActivity extends FragmentActivity {

    Fragment menuFragment;
    Runnable delayedOpenTask;
    private SlidingMenu slidingMenu;
    private FrameLayout menuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent("com.welrovan.lollilauncher.LauncherService.ACTION_NOT_BE_KILL")
                .setClass(this, LauncherService.class).setFlags(200));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startService(new Intent("com.welrovan.lollilauncher.LauncherService.ACTION_NOT_BE_KILL")
                .setClass(this, LauncherService.class).setFlags(201));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        menuView = new FrameLayout(this);
        menuView.setId(R.id.menu_frame);
        slidingMenu = new SlidingMenu(this);
        slidingMenu.setMenu(menuView);
        slidingMenu.attachToActivity(this);
        delayedOpenTask = new ActivityRunnable(this);
        slidingMenu.setOnOpenListener(new SlidingMenuOpenListener(this));
        slidingMenu.setOnClosedListener(new SlidingMenuCloseListener(this));
        // A fragment restored with the activity's state is kept.
        menuFragment = getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        if (menuFragment == null) {
            menuFragment = new SlidingMenuFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menuFragment).commit();
        }
    }

    View getMenuView() {
        return menuView;
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /** The favourite apps chosen from the menu's add button (request 51), "pkg/cls;pkg/cls;", are saved and shown in the row. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 51 && resultCode == RESULT_OK && data != null && data.hasExtra("intent_key_apps")) {
            SettingsPrefs.setSidebarFavoriteApps(this, data.getStringExtra("intent_key_apps"));
            ((SlidingMenuFragment) menuFragment).favoriteAppContainer.startLoading();
        }
    }

    @Override
    public void onBackPressed() {
        if (slidingMenu != null && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        } else {
            super.onBackPressed();
        }
    }
}
