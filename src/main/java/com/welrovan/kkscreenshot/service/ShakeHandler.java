/*
 * Reacts to a shake by checking whether this app's package owns the top task, then asks the
 * service for a screenshot.
 */
package com.welrovan.kkscreenshot.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

import com.welrovan.kkscreenshot.util.OnShakeListener;

import java.util.List;

final class ShakeHandler implements OnShakeListener {

    final ScreenShotService service;

    ShakeHandler(ScreenShotService screenShotService) {
        service = screenShotService;
    }

    @Override
    public final void onShake() {

        // Shakes during a capture return here, which skips both the capture and the idle-timer
        // reset.
        if (service.isCapturing) {
            return;
        }

        try {
            //判断当前应用是否为桌面应用
            ScreenShotService.isOwnAppForeground = false;
            // isOwnAppForeground has just been cleared, so any failure below leaves it false.
            final ActivityManager am = (ActivityManager) service.getSystemService(
                    Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfo = am
                    .getRunningTasks(1);
            // An empty task list throws here and is caught like any other failure, which clears
            // isCapturing.
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            final String currentPkgName = componentInfo.getPackageName();
            ScreenShotService.isOwnAppForeground = (TextUtils.equals(currentPkgName, service.getPackageName()));

            service.takeScreenshot();
        } catch (Exception e) {
            ScreenShotService.isCapturing = false;
            e.printStackTrace();
        }

        service.resetAutoStopTimer();
    }
}
