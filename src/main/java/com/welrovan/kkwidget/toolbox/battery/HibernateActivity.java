/*
 * Builds a sectioned list of non-system apps from a task posted to the handler, and on save opens
 * the force-stop screens of the chosen apps. items holds the selectable apps, running ones first;
 * displayItems has the same order with a header before each group. When
 * NotificationAccessibilityService reports running, the chosen packages are queued in
 * autoStopQueue and stopNext opens one details screen at a time; otherwise all the details screens
 * are started together.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.welrovan.accessibility.NotificationAccessibilityService;
import com.welrovan.lollilauncher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Lists the installed apps, running ones first under their own header, to be put to sleep: each
 * chosen app is force-stopped from its details screen.
 */
public class HibernateActivity extends Activity {

    List<HibernateItem> items = new ArrayList<HibernateItem>();
    List<HibernateItem> displayItems = new ArrayList<HibernateItem>();
    PackageManager packageManager;
    View progressView;
    ListView listView;
    HibernateAdapter adapter;
    final Handler handler = new HibernateHandler(this);
    boolean firstOpen;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HibernateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hibernate_activity);
        packageManager = getPackageManager();
        // firstOpen is true until false is stored under this key in the shared preferences file.
        firstOpen = getSharedPreferences("com.welrovan.lollilauncher.prefs", Context.MODE_PRIVATE).getBoolean("first_open_hibernate_key", true);
        progressView = findViewById(R.id.hibernate_progress);
        listView = (ListView) findViewById(R.id.hibernate_list);
        adapter = new HibernateAdapter(this, this);
        findViewById(R.id.hibernate_save).setOnClickListener(new HibernateSaveClickListener(this));
        // The list is not built inline here; it is built by the refresh task posted to the
        // handler.
        handler.post(new HibernateRefreshTask(this));
    }

    /** Other launchable apps that are not part of the system: running ones, then the rest. */
    static void loadApps(HibernateActivity activity) {
        // Gathers every package of every running process, since one process can host several
        // packages.
        Set<String> running = new HashSet<String>();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        running.add(pkg);
                    }
                }
            }
        }
        List<HibernateItem> runningItems = new ArrayList<HibernateItem>();
        List<HibernateItem> stoppedItems = new ArrayList<HibernateItem>();
        for (ApplicationInfo info : activity.packageManager.getInstalledApplications(0)) {
            // Skips system apps and this launcher itself.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(activity.getPackageName())) {
                continue;
            }
            if (running.contains(info.packageName)) {
                // The last argument marks the group; the header built below for the same group
                // gets the same number.
                runningItems.add(new HibernateItem(activity, info, 0));
            } else {
                stoppedItems.add(new HibernateItem(activity, info, 1));
            }
        }
        // Both headers are always added, even for an empty group, so display has items.size()+2
        // rows. With 3 running apps and 5 others there are 10 rows, with headers at positions 0
        // and 4.
        List<HibernateItem> display = new ArrayList<HibernateItem>();
        display.add(new HibernateItem(activity, activity.getString(R.string.hibernate_running), 0));
        display.addAll(runningItems);
        display.add(new HibernateItem(activity, activity.getString(R.string.hibernate_not_running), 1));
        display.addAll(stoppedItems);
        List<HibernateItem> all = new ArrayList<HibernateItem>(runningItems);
        all.addAll(stoppedItems);
        // Both lists are replaced as a whole rather than edited in place.
        activity.items = all;
        activity.displayItems = display;
    }

    /** The chosen apps whose details screens the accessibility service has yet to handle (auto mode). */
    public static final LinkedList<String> autoStopQueue = new LinkedList<String>();

    /**
     * Opens the details screen of each chosen app, where it is force-stopped: all at once by hand, or,
     * while the accessibility service runs, one after another as the service stops each (stopNext).
     */
    static void startHibernate(HibernateActivity activity) {
        for (HibernateItem item : activity.items) {
            if (item.selected) {
                // Clearing the selection as each app is handled means a later save does not open
                // it again.
                item.selected = false;
                if (NotificationAccessibilityService.isRunning) {
                    autoStopQueue.add(item.packageName);
                } else {
                    // Without the service, every chosen app's details screen is started at once,
                    // and the user force-stops each one by hand.
                    activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", item.packageName, null)));
                }
            }
        }
        if (NotificationAccessibilityService.isRunning) {
            // Only the head of the queue is opened here.
            stopNext(activity);
        }
        activity.adapter.notifyDataSetChanged();
    }

    /** Auto mode: the next queued app's details screen, or, once all are handled, the list afresh. */
    public static void stopNext(Context context) {
        // peek does not remove the head, so calling this again opens the same package until that
        // head is taken off the queue.
        String packageName = autoStopQueue.peek();
        // When the queue is empty, this returns to the hibernate screen; CLEAR_TOP brings an
        // existing instance forward by removing the activities above it.
        Intent intent = packageName == null
                ? new Intent(context, HibernateActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        // NEW_TASK lets any Context, not only an activity, start the screen.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static void startHibernateAfterGuide(HibernateActivity activity) {
        // Only the field is cleared; the stored preference is left as it was.
        activity.firstOpen = false;
    }
}
