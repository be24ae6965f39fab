/*
 * Hosts two tab pages in a ViewPager, online at index 0 and local at index 1, and keeps a ThemeTab
 * indicator on the same page. Each view is initialised in onCreate, refreshed on every onStart,
 * stopped in onStop and released in onDestroy. Every activity result is handed to both views.
 * Destroying the activity also ends its process.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.welrovan.lollilauncher.R;
import com.welrovan.slidingmenu.ViewListPagerAdapter;
import com.welrovan.lollilauncher.theme.store.config.WpaperConfigService;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

import java.util.ArrayList;

public class WallpaperTabActivity extends Activity implements ViewPager.OnPageChangeListener{

    private ViewPager viewPager;
    private int currentPage;
    private ThemeTab tabIndicator;
    private TabView onlineView;
    private TabView localView;
    private boolean pendingRefresh;
    private ArrayList pages = new ArrayList();

    /**
     * currentPage is updated before setCurrentItem, so a re-entrant onPageSelected for the same
     * index stops at the guard. While viewPager is still null, before onCreate sets it, this
     * method does nothing.
     */
    protected final void selectPage(int index) {
        if (currentPage != index && null != viewPager) {
            currentPage = index;
            viewPager.setCurrentItem(currentPage);
            tabIndicator.selectTab(currentPage);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both views receive every result and each one filters by request code. super is not
        // called.
        onlineView.handleActivityResult(requestCode, resultCode, data);
        localView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	        // ThemeCacheUtil.init runs before super.onCreate and before either view is built.
    	        ThemeCacheUtil.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_wallpaper_activity);
        
        onlineView = new WallpaperOnLineView(this);
        onlineView.init(savedInstanceState);
        localView = new WallpaperLocalView(this);
        localView.init(savedInstanceState);

        tabIndicator = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        
        // Pages are added in the same order as tab ids 0 and 1, so a page index and a tab id name
        // the same view.
        pages.add(onlineView);
        
        tabIndicator.addTab(0, getString(R.string.play_wallpaper_tab_online),
                    new FirstTabClickListener(this));
        pages.add(localView);
        tabIndicator.addTab(1, getString(R.string.play_wallpaper_tab_local),
                    new SecondTabClickListener(this));
        currentPage = 0;
        viewPager.setAdapter(new ViewListPagerAdapter(pages));
        viewPager.setCurrentItem(currentPage);
        tabIndicator.selectTab(currentPage);
        viewPager.setOnPageChangeListener(this);
				
		WpaperConfigService.start(this);
				
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(localView != null) {
            localView.release();
        }
        if(onlineView != null) {
            onlineView.release();
        }
        // Runs after both views are released. Nothing held in this process outlives the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    public void onPageSelected(int arg0) {
        selectPage(arg0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(localView != null) {
            localView.refresh();
        }
        if(onlineView != null) {
            onlineView.refresh();
        }
        // The notifyChanged pass runs after refresh, so the online view reloads even when its
        // needsReload is already false.
        if(pendingRefresh) {
            onlineView.notifyChanged();
            localView.notifyChanged();
            pendingRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(localView != null) {
            localView.stop();
        }
        if(onlineView != null) {
            onlineView.stop();
        }
    }

}
