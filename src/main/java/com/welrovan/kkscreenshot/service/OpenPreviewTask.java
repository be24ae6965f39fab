/*
 * Opens the screenshot preview activity for the file the service last recorded; ScreenshotObserver
 * posts it after a short delay.
 */
package com.welrovan.kkscreenshot.service;

import android.content.Intent;

import com.welrovan.kkscreenshot.ScreenShotShow;

final class OpenPreviewTask implements Runnable {
    final ScreenShotService service;

    OpenPreviewTask(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(
                this.service.getApplicationContext(),
                ScreenShotShow.class);
        intent.putExtra("filePath", this.service.lastScreenshotPath);
        // Needed because the activity is started from a Service context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.service.startActivity(intent);
    }
}
