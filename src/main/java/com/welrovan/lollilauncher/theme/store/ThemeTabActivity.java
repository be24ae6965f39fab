/*
 * Hosts the theme store as two pages in a ViewPager, with the online tab at index 0 and the
 * installed tab at index 1. selectPage keeps the ThemeTab indicator in step with the pager. The
 * activity forwards its lifecycle to both TabViews: onTabCreate in onCreate, onTabStart and
 * onTabStop with each start and stop, and onTabDestroy on destroy. Receivers for package adds and
 * removals and for the color theme setting action are registered in onCreate and unregistered in
 * onDestroy, which also ends the process.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.theme.store.config.ThemeConfigService;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.slidingmenu.ViewListPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class ThemeTabActivity extends Activity implements
        ViewPager.OnPageChangeListener{

    /**
     * Index of the page on screen, 0 for online or 1 for installed; it starts at 1.
     */
    private int currentPage;

    private ThemeTab tabLayout;

    private ViewPager viewPager;

    private ArrayList tabViews = new ArrayList();

    private TabView onlineTab;

    TabView installedTab;

    private BroadcastReceiver packageReceiver;

    private BroadcastReceiver colorThemeReceiver;
    
    /**
     * When set, the next onStart reloads both tabs and then clears this flag.
     */
    boolean needRefresh;

    /**
     * Static, so every instance shares it. onCreate sets it to true for a diagonal under 4.1
     * inches, and nothing here sets it back to false.
     */
    public static boolean isSmallScreen = false;

    protected final void selectPage(int page) {
        // currentPage is updated before setCurrentItem, so the onPageSelected call that follows
        // hits this guard instead of looping.
        if (currentPage == page || viewPager == null) {
            return;
        }

        currentPage = page;
        viewPager.setCurrentItem(currentPage);

        tabLayout.selectTab(currentPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_activity);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int densityDpi = dm.densityDpi;
        // The diagonal in inches is the pixel diagonal divided by the density. For example,
        // 480x800 at 240 dpi gives about 933 px / 240 ≈ 3.89, which is under 4.1, so the screen
        // counts as small.
        float inch = (float) Math.sqrt(display.getWidth()*display.getWidth()+display.getHeight()*display.getHeight())/densityDpi;
        if (inch < 4.1F) {
            isSmallScreen = true;
        }

        // READ CURRENT THEME FROM SETTING
        final String current_package = SettingsPrefs.getCurrentTheme(ThemeTabActivity.this);

        onlineTab = new ThemeOnlineView(this);
        onlineTab.onTabCreate(savedInstanceState);

        installedTab = new ThemeInstalledView(this);
        // Set before onStart triggers the first load, so the built entries are marked against the
        // saved theme.
        installedTab.setCurrentPackage(current_package);
        installedTab.onTabCreate(savedInstanceState);

        tabLayout = (ThemeTab) findViewById(R.id.indicator_layout);
        viewPager = (ViewPager) findViewById(R.id.viewpage);

        // The order of tabViews must match the tab ids 0 and 1 passed to addTab, because page
        // index and tab index are used interchangeably.
        tabViews.add(onlineTab);

		tabLayout.addTab(0, getString(R.string.theme_online_tab_name), new FirstTabClickListener2(this));

        tabViews.add(installedTab);

        tabLayout.addTab(1, getString(R.string.theme_installed_tab_name), new SecondTabClickListener2(this));

        // Opens on the installed tab.
        currentPage = 1;

        viewPager.setAdapter(new ViewListPagerAdapter(tabViews));
        viewPager.setCurrentItem(currentPage);
        tabLayout.selectTab(currentPage);
        viewPager.setOnPageChangeListener(this);

        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter filterPackage = new IntentFilter();
        filterPackage.addAction(Intent.ACTION_PACKAGE_ADDED);
        filterPackage.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package URI, so without this data scheme the filter would
        // match none of them.
        filterPackage.addDataScheme("package");
        this.registerReceiver(packageReceiver, filterPackage);
        
        colorThemeReceiver = new ColorThemeSettingReceiver(this);
        IntentFilter filterTheme = new IntentFilter("com.welrovan.lollilauncher.ACTION_COLOR_THEME_SETTING");
        this.registerReceiver(colorThemeReceiver, filterTheme);
        ThemeConfigService.requestThemeConfig(this);
        
        // Clears the private permanent-menu-key flag by reflection so the options menu is offered
        // as an overflow; any failure is only printed.
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }  
        HashMap map = new HashMap();
        map.put("type", "themeStoreOnCreate");
        sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_UPDATA_DRAWER_SOFT"));
    }

    /*
     * Called when the option menu is created
     * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.theme_store_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (installedTab != null) {
            installedTab.onTabDestroy();
        }
        if (onlineTab != null) {
            onlineTab.onTabDestroy();
        }
        
        // unregisterReceiver requires both receivers to have been registered, which onCreate does.
        unregisterReceiver(packageReceiver);
        unregisterReceiver(colorThemeReceiver);

        // Ends the whole app process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /*
     * Called when an item of option menu is selected
     * @see
     * android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.search_more_themes_item:
            	 // Only the search item is handled here, and every item still reaches super.
            	 AppUtils.openStoreSearch(this, "icon pack");
                 break;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
     * Called when a page selection of view pagers change
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected
     */
    @Override
    public void onPageSelected(int pos) {
        selectPage(pos);
    }

    /*
     * Called when a page scrolled of view pagers
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    /*
     * Called when a page scroll state changed of view pagers
     * @see
     * android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected
     */
    @Override
    public void onPageScrollStateChanged(int state) {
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
        if (installedTab != null) {
            installedTab.onTabStart();
        }
        if (onlineTab != null) {
            onlineTab.onTabStart();
        }
        // A reload requested while the activity was stopped happens here, after both tabs have
        // started.
        if (needRefresh) {
            onlineTab.refresh();
            installedTab.refresh();
            needRefresh = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (installedTab != null) {
            installedTab.onTabStop();
        }
        if (onlineTab != null) {
            onlineTab.onTabStop();
        }
    }

    /** Reloads both lists, e.g. after a theme package was added or removed. */
    static void refreshThemes(ThemeTabActivity activity) {
        // Both tabs are used without null checks, so this is valid only after onCreate has run.
        activity.onlineTab.refresh();
        activity.installedTab.refresh();
    }

}
