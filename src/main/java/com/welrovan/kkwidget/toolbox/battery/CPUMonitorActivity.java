/*
 * Samples CPU use in a cycle. updateTask calls sample, which reads the total jiffies from
 * /proc/stat and each running process's jiffies, then sends message 2 to the handler. refreshList
 * shows the rows and posts updateTask again after 3000 ms, and onDestroy removes a pending task. A
 * process's rate is its jiffy delta as a share of the total delta; the previous readings are kept
 * by pid in lastProcessTimes.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.welrovan.lollilauncher.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists the running processes by how much of the CPU each used since the previous sample, every
 * three seconds; "stop" opens an app's details.
 */
public class CPUMonitorActivity extends Activity {

    List<CpuMonitorItem> items = new ArrayList<CpuMonitorItem>();
    ListView listView;
    CpuMonitorAdapter adapter;
    View progressView;
    View emptyView;
    View footerView;
    final Handler handler = new CpuMonitorHandler(this);
    final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            sample();
            handler.sendEmptyMessage(2);
        }
    };
    private final Map<Integer, Long> lastProcessTimes = new HashMap<Integer, Long>();
    private long lastTotalTime;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CPUMonitorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpu_monitor_activity);
        listView = (ListView) findViewById(R.id.cpu_list);
        progressView = findViewById(R.id.cpu_progress);
        emptyView = findViewById(R.id.cpu_empty);
        footerView = findViewById(R.id.cpu_footer);
        adapter = new CpuMonitorAdapter(this, this);
        // The first sample runs at once. lastProcessTimes starts empty, so every rate in it stays
        // 0; real rates appear from the second sample on.
        handler.post(updateTask);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending updateTask so the sampling stops with the activity.
        handler.removeCallbacks(updateTask);
        super.onDestroy();
    }

    /** Shows the sorted rows and samples again in three seconds. */
    static void refreshList(CPUMonitorActivity activity) {
        activity.adapter.notifyDataSetChanged();
        activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
        // Each refresh schedules the next sample, and this is what keeps the three-second cycle
        // going.
        activity.handler.postDelayed(activity.updateTask, 3000);
    }

    /** Jiffies from the first numbers of a /proc stat line, from field "from" on; -1 if unreadable. */
    private static long readTime(String path, int from, int count) {
        try {
            BufferedReader reader = new BufferedReader(new FileReader(path));
            try {
                String line = reader.readLine();
                // Splitting after the last ')' keeps a command name that holds spaces or
                // parentheses from shifting the fields. /proc/stat has no ')', so lastIndexOf
                // gives -1, the whole line is split, and index 0 is the word cpu.
                String[] fields = line.substring(line.lastIndexOf(')') + 1).trim().split("\\s+");
                long sum = 0;
                for (int i = from; i < from + count; i++) {
                    // Adds up fields from through from+count-1; the totals can be large, so they
                    // are summed as long.
                    sum += Long.parseLong(fields[i]);
                }
                return sum;
            } finally {
                reader.close();
            }
        } catch (IOException | RuntimeException e) {
            // A missing file, a null or short line, or a bad number all give -1; this covers a
            // process that ended between the listing and the read.
            return -1;
        }
    }

    private void sample() {
        // /proc/stat "cpu user nice system idle iowait irq softirq"; /proc/<pid>/stat utime and
        // stime are the 12th and 13th fields after the command name.
        long total = readTime("/proc/stat", 1, 7);
        // On the first call lastTotalTime is 0, so the delta is the whole total. No rate uses it
        // then, because no process has a previous time yet.
        long totalDelta = total - lastTotalTime;
        lastTotalTime = total;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        PackageManager pm = getPackageManager();
        items = new ArrayList<CpuMonitorItem>();
        Map<Integer, Long> times = new HashMap<Integer, Long>();
        for (ActivityManager.RunningAppProcessInfo process : processes == null
                ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : processes) {
            CpuMonitorItem item = new CpuMonitorItem();
            item.processName = process.processName;
            // Uses the process's first package, or else its process name, to look up the label and
            // icon.
            item.packageName = process.pkgList != null && process.pkgList.length > 0
                    ? process.pkgList[0] : process.processName;
            try {
                ApplicationInfo info = pm.getApplicationInfo(item.packageName, 0);
                item.label = info.loadLabel(pm).toString();
                item.icon = info.loadIcon(pm);
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package keeps a null label and gets the default activity icon.
                item.icon = pm.getDefaultActivityIcon();
            }
            long time = readTime("/proc/" + process.pid + "/stat", 11, 2);
            times.put(process.pid, time);
            Long last = lastProcessTimes.get(process.pid);
            // A rate needs both readings to be valid and the total delta to be positive. For
            // example, a process that used 30 jiffies while the total rose by 600 shows 5.0%.
            if (time >= 0 && last != null && last >= 0 && totalDelta > 0) {
                item.rate = 100f * (time - last) / totalDelta;
            }
            // Locale.US keeps a dot as the decimal separator.
            item.rateText = String.format(Locale.US, "%.1f%%", item.rate);
            items.add(item);
        }
        // Only the pids seen in this sample are kept, so ended processes do not leave old
        // baselines behind.
        lastProcessTimes.clear();
        lastProcessTimes.putAll(times);
    }
}
