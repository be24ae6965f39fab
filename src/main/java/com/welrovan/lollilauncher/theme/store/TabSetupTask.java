/*
 * Builds the store's four tabs and picks the starting one. doInBackground does no work, so the
 * task only moves the setup into onPostExecute, which runs later on the UI thread. There it stores
 * the action bar, TabHost and RadioGroup on the activity, adds the THEME, LOCKER, WALLPAPER and
 * APPS tabs with their activities, attaches TabCheckListener and checks a radio button.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.welrovan.kkwidget.PicksShowAllActivity;
import com.welrovan.lollilauncher.R;

final class TabSetupTask extends AsyncTask {
    final KKStoreTabHostActivity activity;
    TabSetupTask(KKStoreTabHostActivity kkstoretabhostactivity) {
        activity = kkstoretabhostactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return Boolean.valueOf(false);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        android.widget.RadioGroup.OnCheckedChangeListener oncheckedchangelistener;
        super.onPostExecute((Boolean)obj);
        // actionBar and tabHost are stored first because TabCheckListener reads them from the
        // activity when a button is checked.
        activity.actionBar = activity.getActionBar();
        activity.tabHost = activity.getTabHost();
        activity.tabHost.getTabWidget().setStripEnabled(false);
        TabHost tabhost = activity.tabHost;
        TabHost.TabSpec tabspec = tabhost.newTabSpec("THEME").setIndicator("THEME");
        Intent intent2 = new Intent(activity, ThemeTabActivity.class);
        activity.tabHost.addTab(tabspec.setContent(intent2));
        TabHost tabhost1 = activity.tabHost;
        TabHost.TabSpec tabspec1 = tabhost1.newTabSpec("LOCKER").setIndicator("LOCKER");
        Intent intent3 = new Intent(activity, LockerThemeTabActivity.class);
        activity.tabHost.addTab(tabspec1.setContent(intent3));
        TabHost tabhost2 = activity.tabHost;
        TabHost.TabSpec tabspec2 = tabhost2.newTabSpec("WALLPAPER").setIndicator("WALLPAPER");
        Intent intent4 = new Intent(activity, WallpaperTabActivity.class);
        activity.tabHost.addTab(tabspec2.setContent(intent4));
        TabHost tabhost3 = activity.tabHost;
        Intent intent5 = new Intent(activity, PicksShowAllActivity.class);
        intent5.putExtra("extra_switch_create", 101);
        TabHost.TabSpec tabspec3 = tabhost3.newTabSpec("APPS").setIndicator("APPS");
        activity.tabHost.addTab(tabspec3.setContent(intent5));
        activity.radioGroup = (RadioGroup)activity.findViewById(R.id.radio_group);
        // The listener is attached before any check call, so checking a button below reaches
        // TabCheckListener, which sets the title and the current tab.
        oncheckedchangelistener = new TabCheckListener(this);

        activity.radioGroup.setOnCheckedChangeListener(oncheckedchangelistener);
        KKStoreTabHostActivity.setupTabIcons(activity);
        String s5;
        // The starting tab comes from the EXTRA_TAB_STRING extra: WALLPAPER, LOCKER or APPS select
        // that tab, and any other value, a missing extra or a null intent selects the theme tab.
        if(activity.getIntent() != null)
            s5 = activity.getIntent().getStringExtra("EXTRA_TAB_STRING");
        else
            s5 = null;
        activity.tabName = s5;
        if(activity.tabName != null) {
            if(TextUtils.equals(activity.tabName, "WALLPAPER"))
                activity.radioGroup.check(R.id.wallpaper_tab);
            else if(TextUtils.equals(activity.tabName, "LOCKER"))
                activity.radioGroup.check(R.id.lock_tab);
            else if(TextUtils.equals(activity.tabName, "APPS"))
                activity.radioGroup.check(R.id.apps_tab);
            else
                activity.radioGroup.check(R.id.theme_tab);
        } else {
            activity.radioGroup.check(R.id.theme_tab);
        }
    }
}
