/*
 * Builds one AppItem for every launcher activity except this app's own and marks it enabled when
 * its package is already on the saved allowed list. The items are shown in two ListViews held by a
 * two-page ViewPager. Tab headers and page swipes both go through changeTab, which keeps
 * currentTab in step. A tap flips the item's enabled flag, and refresh then rebuilds both lists
 * from the items. Done writes the packages of tab 0, stops KidZoneService and launches
 * KidZoneActivity.
 */
package com.welrovan.kidzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.lollilauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The allowed apps ("template") of the kid zone, reached with the pattern password: tab 0 lists
 * the allowed apps, tab 1 the others; a tap moves an app to the other tab. Done saves the allowed
 * packages (Kids_Zone "allowed_apps") and goes back to the kid zone, whose guard then uses them.
 */
public class KidzoneSettingActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Index of the selected tab, 0 (allowed) or 1 (others); only changeTab sets it, and the page
     * listener passes it in as the old index.
     */
    int currentTab;
    ViewPager viewPager;
    private final List<AppItem> items = new ArrayList<AppItem>();
    /**
     * Index 0 holds the allowed apps and index 1 the others, the same indexes as the tab headers
     * and the pager pages.
     */
    private final ListView[] lists = new ListView[2];
    private final View[] tabs = new View[2];

    public static void start(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an activity.
        context.startActivity(new Intent(context, KidzoneSettingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidzone_setting);
        // The saved allowed packages decide which tab each app starts in.
        List<String> allowed = KidZoneService.getAllowedApps(this);
        PackageManager pm = getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            String pkg = info.activityInfo.packageName;
            // The launcher itself is left out, so it never shows in either tab.
            if (!pkg.equals(getPackageName())) {
                AppItem item = new AppItem(info.loadLabel(pm).toString(), pkg, info.activityInfo.name, null, null);
                // enabled means the item belongs to tab 0; a package with several launcher
                // activities gives several items, and each one moves on its own.
                item.enabled = allowed.contains(pkg);
                items.add(item);
            }
        }
        tabs[0] = findViewById(R.id.kidzone_tab_allowed);
        tabs[1] = findViewById(R.id.kidzone_tab_others);
        // Each header is told its own index, 0 or 1, and each list reports its taps to
        // onItemClick.
        for (int i = 0; i < 2; i++) {
            tabs[i].setOnClickListener(new TabClickListener(this, i));
            lists[i] = new ListView(this);
            lists[i].setOnItemClickListener(this);
        }
        viewPager = (ViewPager) findViewById(R.id.kidzone_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(lists[position]);
                return lists[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // A swipe moves the header highlight from currentTab to the new page.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeTab(position, currentTab);
            }
        });
        findViewById(R.id.kidzone_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KidzoneSettingActivity.this, KidzoneConfigActivity.class));
            }
        });
        findViewById(R.id.kidzone_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Starts with tab 0 marked and tab 1 cleared, which matches currentTab's initial value of
        // 0.
        changeTab(0, 1);
        refresh();
    }

    /** Marks the chosen tab. */
    void changeTab(int newIndex, int oldIndex) {
        tabs[oldIndex].setSelected(false);
        tabs[newIndex].setSelected(true);
        currentTab = newIndex;
    }

    /**
     * Tab 0 takes the items with enabled true and tab 1 the rest, sorted in AppItem's natural
     * order. refresh and onItemClick both call this, so a list position maps back to the same
     * item.
     */
    private List<AppItem> itemsOf(int tab) {
        List<AppItem> result = new ArrayList<AppItem>();
        for (AppItem item : items) {
            if (item.enabled == (tab == 0)) {
                result.add(item);
            }
        }
        Collections.sort(result);
        return result;
    }

    private void refresh() {
        for (int tab = 0; tab < 2; tab++) {
            List<String> titles = new ArrayList<String>();
            for (AppItem item : itemsOf(tab)) {
                titles.add(item.title);
            }
            // A new adapter is set on every refresh, so each list always shows the current split.
            lists[tab].setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same sorted sublist that refresh built, which holds only because
        // nothing changes items between the refresh and the tap.
        AppItem item = itemsOf(parent == lists[0] ? 0 : 1).get(position);
        item.enabled = !item.enabled;
        refresh();
    }

    private void save() {
        List<String> allowed = new ArrayList<String>();
        for (AppItem item : itemsOf(0)) {
            allowed.add(item.packageName);
        }
        // commit writes synchronously, so the stored list is in place before the service is
        // stopped and the kid zone relaunched. Example: allowed a.b and c.d are stored as
        // "a.b;c.d".
        getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).edit()
                .putString("allowed_apps", TextUtils.join(";", allowed)).commit();
        // The guard restarts with the new list.
        KidZoneService.stop(this);
        KidZoneActivity.launch(this);
        // Closes this screen, so Back from the kid zone does not return here.
        finish();
    }
}
