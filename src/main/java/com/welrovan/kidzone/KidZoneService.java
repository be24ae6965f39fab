package com.welrovan.kidzone;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the kid zone in front while it runs: every 200 ms an app that isn't allowed is covered by
 * the kid zone again (ForegroundCheckRunnable), and the time limit (TimerStartReceiver) leaves only
 * the launcher allowed once it runs out. The check pauses while a parent edits the allowed apps.
 */
public class KidZoneService extends Service {
    public static final String ACTION_TIMER_START = "com.welrovan.kidszone.ACTION_TIMER_START";
    public static final String ACTION_TEMPLE_SETTING = "com.welrovan.kidszone.ACTION_TEMPLE_SETTING";
    public static final String ACTION_TIMES_UP = "com.welrovan.kidszone.ACTION_TIMES_UP";

    Handler handler = new Handler();
    Runnable checkRunnable;
    PowerManager.WakeLock wakeLock;
    ActivityManager activityManager;
    boolean needRestart;
    boolean timerRunning;
    final Set<String> allowedPackages = new HashSet<String>();
    private BroadcastReceiver stopCheckReceiver;
    private BroadcastReceiver timerStartReceiver;

    public static void start(Context context) {
        context.startService(new Intent(context, KidZoneService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, KidZoneService.class));
    }

    /** The packages a parent allowed in the kid zone (Kids_Zone "allowed_apps", ";"-joined). */
    static List<String> getAllowedApps(Context context) {
        String apps = context.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString("allowed_apps", "");
        return Arrays.asList(TextUtils.split(apps, ";"));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "kids_lock");
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        checkRunnable = new ForegroundCheckRunnable(this, powerManager);
        stopCheckReceiver = new StopCheckReceiver(this);
        timerStartReceiver = new TimerStartReceiver(this);
        registerReceiver(stopCheckReceiver, new IntentFilter(ACTION_TEMPLE_SETTING));
        registerReceiver(timerStartReceiver, new IntentFilter(ACTION_TIMER_START));
        // The launcher itself is always allowed.
        allowedPackages.addAll(getAllowedApps(this));
        allowedPackages.add(getPackageName());
    }

    /** (Re)starts the check, which a parent's visit to the allowed-apps screen pauses. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        needRestart = true;
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
        return START_STICKY;
    }

    boolean isTrusted(String packageName) {
        return allowedPackages.contains(packageName);
    }

    /** The launcher is in front but the kid zone is not: bring the kid zone back. */
    void startForeground() {
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.get(0).topActivity.getClassName().startsWith(KidZoneActivity.class.getPackage().getName())) {
            KidZoneActivity.launch(this);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(stopCheckReceiver);
        unregisterReceiver(timerStartReceiver);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
