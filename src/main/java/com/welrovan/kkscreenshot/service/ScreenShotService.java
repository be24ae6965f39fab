/*
 * Runs a started-only background service that captures the screen when the device is shaken and
 * previews each new screenshot. onCreate posts a persistent notification, watches the external
 * Pictures/Screenshots directory with ScreenshotObserver, and passes accelerometer shakes to
 * ShakeHandler, which checks whether this app's package is on top and calls takeScreenshot.
 * Captures of other apps go through a root shell that runs screencap into that watched directory,
 * so the new file triggers the preview. A five-minute idle timer, restarted after each shake that
 * arrives while no capture is pending, runs StopServiceTask; onDestroy undoes all of it and clears
 * the running flag in shared preferences.
 */
package com.welrovan.kkscreenshot.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.welrovan.kkscreenshot.KKScreenShotActivity;
import com.welrovan.kkscreenshot.util.ImageStorage;
import com.welrovan.kkscreenshot.util.OnShakeListener;
import com.welrovan.kkscreenshot.util.ScreenMetrics;
import com.welrovan.kkscreenshot.util.ShakeListener;
import com.welrovan.kkscreenshot.util.TimeUtil;
import com.welrovan.lollilauncher.R;

import java.io.File;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 截图服务
 */
public class ScreenShotService extends Service {

    /**
     * Set true once a capture has been requested, and cleared by onCreate or on failure;
     * ShakeHandler ignores shakes while it is true. Because it is static, every instance and the
     * helper classes share one value.
     */
    public static boolean isCapturing = false;
    public static String screenshotAction = ScreenShotService.class.getName()
            + ".ScreenShot";
    /**
     * Shared-preference key that holds true from onCreate until onDestroy or StopServiceTask
     * writes false.
     */
    public static String prefKey = "pref_screenshot_isopen";

    /**
     * Written by ShakeHandler before each capture and read by takeScreenshot to choose between the
     * broadcast and the root shell; ImageStorage.saveToSystemDir clears it on failure.
     */
    public static boolean isOwnAppForeground = false;

    /**
     * Full path of the latest matching file seen by ScreenshotObserver, which OpenPreviewTask
     * reads; it stays empty until the first such event.
     */
    String lastScreenshotPath = "";

    private ScreenshotObserver fileObserver;
    private ShakeListener shakeListener;

    SharedPreferences prefs;

    private Notification notification;

    //快捷截屏的进程
    Process shellProcess;

    // 无操作5分钟后取消截屏服务
    private Handler handler = new Handler();
    /**
     * Posted on a Handler created during service construction, so the stop runs on the main
     * thread.
     */
    private Runnable stopRunnable = new StopServiceTask(this);

    private OnShakeListener shakeCallback = new ShakeHandler(this);

    /**
     * Removing before posting keeps at most one stop pending, so each call moves the deadline to
     * 300000 ms (5 * 60 * 1000) from now.
     */
    protected final void resetAutoStopTimer() {
        if (this.handler != null && this.stopRunnable != null) {
            this.handler.removeCallbacks(this.stopRunnable);
            this.handler.postDelayed(this.stopRunnable, 5 * 60 * 1000);
        }
    }

    protected final void takeScreenshot() {

        // When the app's own package is on top, the capture is requested by broadcast instead of
        // through the root shell.
        if (ScreenShotService.isOwnAppForeground) {
            Intent intent = new Intent(
                    "com.welrovan.lollilauncher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT");
            this.sendBroadcast(intent);
            isCapturing = true;
            Map<String, String> map = new HashMap<>();
            map.put("type", "KKScreenShot__ShakeKKApp");
            this.getApplicationContext();
        } else {
            OutputStream p = null;
            try {
                // shellProcess must already be a running process; if it is null, the
                // NullPointerException lands in the catch, which clears isCapturing.
                p = shellProcess.getOutputStream();
                // The file goes into ImageStorage.systemScreenshotDir with the kkscreenshot
                // prefix, which is exactly the directory and prefix ScreenshotObserver reacts to,
                // so finishing the write opens the preview.
                String screencap = "/system/bin/screencap -p " + ImageStorage.systemScreenshotDir + "kkscreenshot" + TimeUtil.formatNow() + ".png";
                //手机端拿到/system/bin/screencap -p /sdcard/screen.png 截屏并保存到sdcard/screen.png
                p.write(screencap.getBytes("ASCII"));
                p.flush();
                // Closing stdin gives the shell end of input, so it runs the command and exits,
                // which lets waitFor return after the file is written.
                p.close();
                shellProcess.waitFor();
                shellProcess.destroy();
                // Each shell serves a single capture, so a fresh su process replaces it for the
                // next shake.
                shellProcess = Runtime.getRuntime().exec("su", null, null);

                isCapturing = true;
                //同时友盟统计
                HashMap<String, String> map = new HashMap<>();
                map.put("type", "KKScreenShot__ShakeOtherApps");
                com.umeng.a.b_2.a(this.getApplicationContext(), "Sidebar", map);
            } catch (Exception e) {
                isCapturing = false;
                e.printStackTrace();
            } finally {
                try {
                    if (p != null) {
                        p.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only while started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ScreenMetrics.load(this);
        isCapturing = false;
        // The preferences file is named after the package; MODE_MULTI_PROCESS asks for the file to
        // be reread across processes.
        this.prefs = this.getSharedPreferences(this.getPackageName(),
                Context.MODE_MULTI_PROCESS);
        // commit writes synchronously, so the flag is on disk before onCreate continues.
        this.prefs.edit().putBoolean(prefKey, true).commit();

        // 截屏服务的通知
        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(
                this).setContentTitle("Lolli Screenshot started");
        Intent localIntent = new Intent(this, KKScreenShotActivity.class);
        PendingIntent p = PendingIntent.getActivity(this, 0, localIntent, 0);
        localBuilder.setContentIntent(p);
        localBuilder.setSmallIcon(R.mipmap.ic_launcher_home);
        localBuilder.setWhen(0);
        localBuilder.setTicker("ScreenShot");
        this.notification = localBuilder.build();
        // Id 10 must match the cancel in onDestroy.
        this.notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONLY_ALERT_ONCE;
        ((NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE)).notify(10,
                this.notification);

        // 为Screenshots目录新建一个fileObserver监听
        String screenshotsDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // Ensures exactly one separator before Pictures/Screenshots, whether or not the storage
        // path ends in a slash.
        if (!screenshotsDir.endsWith("/")) {
            screenshotsDir = screenshotsDir + "/";
        }
        screenshotsDir = screenshotsDir + "Pictures/Screenshots";

        File file = new File(screenshotsDir);
        if (!file.exists()) {
            file.mkdirs(); // 创建目录
        }
        // ScreenshotObserver prepends this directory to the bare file names it receives, so the
        // trailing slash is needed to form full paths.
        screenshotsDir = screenshotsDir + "/";

        this.fileObserver = new ScreenshotObserver(this, screenshotsDir);
        this.fileObserver.startWatching();

        // The ShakeListener constructor registers for accelerometer updates at once, but shakes
        // only reach ShakeHandler after the callback is set on the next line.
        this.shakeListener = new ShakeListener(this);
        this.shakeListener.setListener(this.shakeCallback);

        new Thread(new StartupTask(this)).start();

        // Starts the idle countdown even if no shake ever arrives.
        this.resetAutoStopTimer();
    }

    @Override
    public void onDestroy() {
        if (this.fileObserver != null) {
            this.fileObserver.stopWatching();
            this.fileObserver = null;
        }
        if (this.shakeListener != null) {
            this.shakeListener.setListener(null);
            this.shakeListener.stopListening();
            this.shakeListener = null;
        }
        // Cancelling the pending stop keeps StopServiceTask from running against a destroyed
        // service.
        if (this.handler != null && this.stopRunnable != null) {
            this.handler.removeCallbacks(this.stopRunnable);
        }
        this.prefs.edit().putBoolean(prefKey, false).commit();
        ((NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(10);

        // Ends the root shell that was left waiting for the next capture.
        if (shellProcess != null) {
            shellProcess.destroy();
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delegates to Service, so restart behaviour after the process is killed is the platform
        // default.
        return super.onStartCommand(intent, flags, startId);
    }

}
