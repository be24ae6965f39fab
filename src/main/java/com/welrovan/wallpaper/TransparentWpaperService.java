/*
 * Provides the camera-preview wallpaper: every engine it creates shares one lazily opened camera,
 * which acquireCamera opens on first use and releaseCamera frees so the next acquire opens it
 * anew.
 */
package com.welrovan.wallpaper;

import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

public class TransparentWpaperService extends WallpaperService {
    private Camera camera;

    final Camera acquireCamera() {
        if (camera == null)
            camera = Camera.open();
        return camera;
    }

    final void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void onCreate() {
        super.onCreate();
    }

    public Engine onCreateEngine() {
        return new PreviewEngine(TransparentWpaperService.this);
    }

    /**
     * Stops and frees the camera when the service ends; any failure is swallowed so
     * super.onDestroy still runs.
     */
    public void onDestroy() {
        try {
            if (acquireCamera() != null) {
                acquireCamera().stopPreview();
                releaseCamera();
            }
        }
        catch (Exception localException) {
        }
        super.onDestroy();
    }

}
