/*
 * Watches one directory for writes to files whose names start with Screenshot or kkscreenshot, and
 * opens a preview once such a file is closed after writing. FileObserver delivers events on its
 * own thread, so the preview is posted through a Handler on the thread that built the observer.
 */
package com.welrovan.kkscreenshot.service;

import android.os.FileObserver;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * 截图文件监听
 */
final class ScreenshotObserver extends FileObserver {

    final ScreenShotService service;
    private String path = "";
    private Runnable runnable;
    private Handler handler;

    public ScreenshotObserver(ScreenShotService service, String pathName) {
        super(pathName, FileObserver.MODIFY | FileObserver.CLOSE_WRITE);
        this.service = service;
        this.path = pathName;
        this.runnable = new OpenPreviewTask(service);
        this.handler = new Handler();
    }

    @Override
    public final void onEvent(int event, String path) {
        if (path != null && (path.startsWith("Screenshot") || path.startsWith("kkscreenshot") )) {
            // path is relative to the watched directory, which ends in a slash, so concatenating
            // the two gives the full file path.
            String fullPath = this.path + path;
            this.service.lastScreenshotPath = fullPath;

            switch (event) {
                case FileObserver.MODIFY:
                    // 文件仍在被写入，取消尚未执行的预览
                    this.handler.removeCallbacks(this.runnable);
                    break;
                case FileObserver.CLOSE_WRITE:
                    // The 500 ms delay lets a following MODIFY cancel the preview; a later
                    // CLOSE_WRITE posts it again.
                    this.handler.postDelayed(this.runnable, 500);
                    if (path.startsWith("Screenshot")) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "KKScreenShot__SystemScreenshot");
                        this.service.getApplicationContext();
                    }
                    break;
                default:
            }
        }
    }
}
