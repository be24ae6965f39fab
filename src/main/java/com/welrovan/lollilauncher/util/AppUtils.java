/*
 * Static helpers the launcher uses to query packages, start apps and system screens, open the
 * store, share, clear caches, list recent apps, and read or flip system settings. Most starters
 * build an intent and pass it to the private start, which turns a missing target into a short
 * toast instead of an exception. openMarket is the fallback for launchApp and launchLiveWallpaper
 * when their target is absent. Both recent-app sources collect package names in order and pass
 * them through resolvePackages, which drops home apps, unlaunchable packages and repeats.
 */
package com.welrovan.lollilauncher.util;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers for packages, the store, the pro key and the system toggles. Every start adds
 * NEW_TASK, since callers pass any kind of context.
 */
public final class AppUtils {
    /**
     * Log tag for the warnings from the three-argument launchApp and from
     * setWallpaperFromResource.
     */
    private static final String TAG = "AppUtils";

    /**
     * Private, so the class is used only through its static methods.
     */
    private AppUtils() {
    }

    // ---- packages

    public static boolean isAppInstalled(Context context, String packageName) {
        // Any failure, not only NameNotFoundException, counts as not installed.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The key app counts only when it is installed, signed with this app's certificate and holds
     * the key permission.
     */
    public static boolean isKeyPackageInstalled(Context context, String keyPackage, String keyPermission) {
        PackageManager pm = context.getPackageManager();
        // The checks stop at the first false, so the signature and permission checks run only for
        // an installed package.
        return isAppInstalled(context, keyPackage)
                && pm.checkSignatures(context.getPackageName(), keyPackage) == PackageManager.SIGNATURE_MATCH
                && pm.checkPermission(keyPermission, keyPackage) == PackageManager.PERMISSION_GRANTED;
    }

    public static void showProDialog(Context context) {
        new AlertDialog.Builder(context).setTitle(R.string.kk_launcher_prime)
                .setMessage(R.string.premium_dialog_msg)
                .setPositiveButton(R.string.premium_dialog_playstore,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener captures context, so the store is opened from the
                                // same context that built the dialog.
                                openMarket(context, "com.welrovan.lollilauncher.prokey");
                            }
                        })
                .setNegativeButton(R.string.cancel, null).show();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned instead of propagating the exception.
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 is returned when the own package info cannot be read.
            return 0;
        }
    }

    public static boolean isChineseLocale() {
        // Only the language part is compared, so zh_CN, zh_TW and any other zh locale all count.
        return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
    }

    /** "pkg/cls;pkg/cls;" to component names; empty and unreadable entries are skipped. */
    public static ArrayList<ComponentName> parseComponentNames(String apps) {
        ArrayList<ComponentName> names = new ArrayList<ComponentName>();
        // A null string yields an empty list rather than an exception.
        if (apps == null) {
            return names;
        }
        // String.split drops trailing empty strings, so a final ";" adds no entry. Empty entries
        // in the middle, as in "a/.B;;c/.D", are skipped by the check below.
        for (String entry : apps.split(";")) {
            // unflattenFromString returns null for an entry without "/", so "a/.B;xyz" gives one
            // name. A class starting with "." is expanded against the package, giving a/a.B.
            ComponentName name = entry.isEmpty() ? null : ComponentName.unflattenFromString(entry);
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    /** The installed activities among the stored components, in stored order. */
    public static ArrayList<ResolveInfo> loadAppsFromString(Context context, String apps) {
        ArrayList<ResolveInfo> infos = new ArrayList<ResolveInfo>();
        for (ComponentName name : parseComponentNames(apps)) {
            // A component that is no longer installed resolves to null and is dropped, so the
            // result can be shorter than the stored list.
            ResolveInfo info = context.getPackageManager().resolveActivity(new Intent().setComponent(name), 0);
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    // ---- starting apps and system screens

    /** Starts the package's main activity, or opens its store page when it has none. */
    public static void launchApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        // When the package has no launcher entry, an ACTION_MAIN intent limited to the package is
        // tried before falling back to the store.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(packageName);
            if (pm.resolveActivity(intent, 0) == null) {
                openMarket(context, packageName);
                return;
            }
        }
        start(context, intent);
    }

    public static void launchApp(Context context, String packageName, String className) {
        // Start failures are logged rather than shown as a toast, unlike the starters that go
        // through start.
        try {
            startComponent(context, packageName, className, true);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot start " + packageName + "/" + className, e);
        }
    }

    /** Throws when the activity cannot be started. */
    public static void startComponent(Context context, String packageName, String className, boolean newTask) {
        // The intent targets the exact component. Starting from a non-activity context without
        // NEW_TASK fails, so newTask false suits only activity contexts.
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(packageName, className));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Exceptions such as ActivityNotFoundException or SecurityException reach the caller.
        context.startActivity(intent);
    }

    public static void launchPhone(Context context) {
        start(context, new Intent(Intent.ACTION_DIAL));
    }

    public static void launchCamera(Context context) {
        start(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static void launchClock(Context context) {
        start(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
    }

    public static void launchCalculator(Context context) {
        // The selector lets the system pick any app that declares the calculator category.
        start(context, Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
    }

    /** Opens the live wallpaper chooser when the wallpaper app is installed, else its store page. */
    public static void launchLiveWallpaper(Context context, String packageName) {
        // Installation of the given package is what is checked, but the screen opened is the
        // system's live wallpaper chooser.
        if (isAppInstalled(context, packageName)) {
            start(context, new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        } else {
            openMarket(context, packageName);
        }
    }

    public static void openWifiSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void openAirplaneModeSettings(Context context) {
        start(context, new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
    }

    public static void uninstallApp(Context context, String packageName) {
        // The "package:" URI names the package the delete intent acts on.
        start(context, new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
    }

    private static void start(Context context, Intent intent) {
        // Changes the caller's intent in place by adding NEW_TASK before the start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing activity is caught; other runtime errors still reach the caller.
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    // ---- store and sharing

    /** The store app's page for the package, or the store's web page when no store app is there. */
    public static void openMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        start(context, intent);
    }

    public static void openStoreSearch(Context context, String query) {
        // The query is URI-encoded, so "photo editor" becomes "photo%20editor". There is no web
        // fallback here, so without a store app start shows the toast.
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(query))));
    }

    public static void shareTheme(Context context, String label, String packageName) {
        // The shared text is the label, a space and the web store link, so it stays usable in apps
        // that do not handle market links.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, label)
                .putExtra(Intent.EXTRA_TEXT, label + " https://play.google.com/store/apps/details?id=" + packageName);
        // The chooser intent, not the inner one, is the intent that gets NEW_TASK in start.
        start(context, Intent.createChooser(intent, label));
    }

    public static void shareApp(Context context) {
        // Reuses shareTheme with this app's own name and package.
        shareTheme(context, context.getString(R.string.app_name), context.getPackageName());
    }

    // ---- files and wallpaper

    /** Empties the app's cache folders. */
    public static void clearCache(Context context) {
        // The cache folders themselves are kept; only their contents are removed.
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null without external storage, and deleteContents treats
        // that as nothing to delete.
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file, so the recursion ends at files.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are emptied first, because File.delete fails on a folder that is not
                // empty. Failed deletes are ignored.
                deleteContents(f);
                f.delete();
            }
        }
    }

    /** Sets the wallpaper to a drawable of another package's resources. */
    public static void setWallpaperFromResource(Context context, Resources res, int id) {
        // try-with-resources closes the stream even when setStream throws.
        try (InputStream in = res.openRawResource(id)) {
            // res belongs to the package that holds the drawable, so id must be a resource id of
            // that package.
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException e) {
            Log.w(TAG, "wallpaper not set", e);
        }
    }

    // ---- recent apps

    /** Recent tasks (before API 21), newest first, as their activities; home screens left out. */
    public static ArrayList<ResolveInfo> getRecentApps(Context context) {
        ArrayList<String> packages = new ArrayList<String>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 20 tasks are read, with unavailable ones excluded, in the order the system
        // returns them.
        for (ActivityManager.RecentTaskInfo task : am.getRecentTasks(20, ActivityManager.RECENT_IGNORE_UNAVAILABLE)) {
            // Tasks whose base intent has no explicit component are skipped.
            if (task.baseIntent.getComponent() != null) {
                packages.add(task.baseIntent.getComponent().getPackageName());
            }
        }
        return resolvePackages(context, packages);
    }

    /** Apps used in the last day (API 21 on, needs usage access), most recent first. */
    public static ArrayList<ResolveInfo> getRecentAppsLollipop(Context context) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The window is the 86,400,000 ms (24 hours) before now. One package can appear in several
        // entries; resolvePackages collapses them.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 3600 * 1000L, now);
        Collections.sort(stats, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                // Comparing b before a sorts by descending last use, so the newest package comes
                // first.
                return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
            }
        });
        ArrayList<String> packages = new ArrayList<String>();
        for (UsageStats s : stats) {
            packages.add(s.getPackageName());
        }
        return resolvePackages(context, packages);
    }

    private static ArrayList<ResolveInfo> resolvePackages(Context context, List<String> packages) {
        PackageManager pm = context.getPackageManager();
        // Home apps are collected once so that this launcher and any other home screens never
        // appear in the list.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ArrayList<String> homes = new ArrayList<String>();
        for (ResolveInfo info : pm.queryIntentActivities(home, 0)) {
            homes.add(info.activityInfo.packageName);
        }
        ArrayList<ResolveInfo> apps = new ArrayList<ResolveInfo>();
        ArrayList<String> seen = new ArrayList<String>();
        for (String pkg : packages) {
            // A package without a launch intent is left out.
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            ResolveInfo info = launch == null ? null : pm.resolveActivity(launch, 0);
            // The first occurrence of a package wins, so the caller's order is kept.
            if (info != null && !homes.contains(pkg) && !seen.contains(pkg)) {
                seen.add(pkg);
                apps.add(info);
            }
        }
        return apps;
    }

    // ---- system toggles

    /** 1 when auto-rotate is on. */
    public static int getAutoRotate(Context context) {
        // An unset setting reads as 0, which means off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    public static void toggleAutoRotate(Context context, int current) {
        // Any current value other than 1 turns rotation on: 1 gives 0, and 0 gives 1.
        Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, current == 1 ? 0 : 1);
    }

    public static boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no default adapter and reports off.
        return adapter != null && adapter.isEnabled();
    }

    public static void setBluetoothEnabled(boolean enabled) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter, the request is ignored.
        if (adapter != null) {
            if (enabled) {
                adapter.enable();
            } else {
                adapter.disable();
            }
        }
    }

    public static boolean isWifiEnabled(Context context) {
        // The Wi-Fi service is taken from the application context, not the caller's.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static void setWifiEnabled(Context context, boolean enabled) {
        ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
    }

    public static boolean isMobileDataEnabled(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled();
    }

    public static void setMobileDataEnabled(Context context, boolean enabled) {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(enabled);
    }

    public static boolean isAirplaneModeOn(Context context) {
        // Any nonzero value counts as on, and an unset value reads as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void setAirplaneMode(Context context, boolean on) {
        // The setting is written first; the broadcast then carries the new state in the "state"
        // extra.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
        context.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));
    }

    /** The panel's ringer index: 0 mute, 1 sound, 2 vibrate. */
    public static int getRingerModeIndex(Context context) {
        // Example: vibrate (mode 1) gives index 2, normal (mode 2) gives index 1, and silent (mode
        // 0) gives index 0.
        return toAudioRingerMode(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
    }

    /** Panel index to AudioManager ringer mode; the map is its own inverse. */
    public static int toAudioRingerMode(int index) {
        // Silent is 0 in both directions while 1 and 2 swap, so one switch converts either way.
        switch (index) {
            case 1:
                return AudioManager.RINGER_MODE_NORMAL;
            case 2:
                return AudioManager.RINGER_MODE_VIBRATE;
            default:
                // Any index outside 1 and 2, such as -1 or 3, gives silent.
                return AudioManager.RINGER_MODE_SILENT;
        }
    }

    /**
     * mode is an AudioManager ringer mode; a panel index must go through toAudioRingerMode first.
     */
    public static void setRingerMode(Context context, int mode) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    /** 0..255, or -1 when the brightness is automatic. */
    public static int getBrightness(Context context) {
        ContentResolver cr = context.getContentResolver();
        // An unset mode reads as 0, which is manual.
        if (Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return -1;
        }
        // 128 is returned when no brightness level is stored.
        return Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setSystemBrightness(ContentResolver cr, int value, boolean auto) {
        // The mode is written before the level. In automatic mode the stored level is left as it
        // was.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, auto
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (!auto) {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, value);
        }
    }

    /** The window brightness is applied on every device. */
    public static boolean shouldSkipWindowBrightness() {
        return false;
    }

    /** The id of the first front-facing camera, or -1. */
    public static int getFrontCameraId() {
        // One CameraInfo is reused and overwritten for each camera id.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Ids are scanned upward from 0, so the first front-facing camera wins; the -1
                // below means there is none.
                return i;
            }
        }
        return -1;
    }
}
