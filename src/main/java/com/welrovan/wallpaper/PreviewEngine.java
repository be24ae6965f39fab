/*
 * Draws the live wallpaper by running the camera preview on the wallpaper's surface, using the
 * single camera held by TransparentWpaperService. When the surface appears, the wallpaper becomes
 * visible or its offsets change, the engine points the camera's preview at this surface, rotated
 * 90 degrees, and starts it; when the wallpaper is hidden, its surface is destroyed or the engine
 * is destroyed, it stops the preview and releases the camera. Because acquireCamera opens the
 * camera again whenever none is held, showing the wallpaper after a release reconnects it.
 */
package com.welrovan.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

final class PreviewEngine extends WallpaperService.Engine {
    final TransparentWpaperService service;

    PreviewEngine(TransparentWpaperService service) {
        // Engine is an inner class of WallpaperService, so it needs the enclosing service
        service.super();
        this.service = service;
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
    }

    @Override
    public final void onDestroy() {
        try {
            // While the service holds a camera, each acquireCamera call here returns that same
            // instance.
            if (service.acquireCamera() != null) {
                service.acquireCamera().stopPreview();
                service.releaseCamera();
            }
        }
        catch (Exception localException) {
        }
        super.onDestroy();
    }

    @Override
    public final void onOffsetsChanged(float xOffest, float yOffest, float xStep, float yStep, int xPixels, int yPixels) {
        super.onOffsetsChanged(xOffest, yOffest, xStep, yStep, xPixels, yPixels);
        try {
            if (service.acquireCamera() != null) {
                // Rotates the preview clockwise by 90 degrees before it is shown on this engine's
                // surface.
                service.acquireCamera().setDisplayOrientation(90);
                service.acquireCamera().setPreviewDisplay(getSurfaceHolder());
            }
            if (service.acquireCamera() != null)
                service.acquireCamera().startPreview();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            if (service.acquireCamera() != null)
                service.acquireCamera().startPreview();
        }
        catch (Exception localException) {
        }
        super.onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        try
        {
            // No null check here: if no camera can be obtained, the resulting exception is caught
            // and ignored, and the surface is created without a preview.
            service.acquireCamera().setDisplayOrientation(90);
            service.acquireCamera().setPreviewDisplay(holder);
        }
        catch (Exception localException) {
        }
        super.onSurfaceCreated(holder);
    }

    @Override
    public final void onSurfaceDestroyed(SurfaceHolder holder) {
        try {
            if (service.acquireCamera() != null) {
                service.acquireCamera().stopPreview();
                service.releaseCamera();
            }
        }
        catch (Exception localException)
        {
            super.onSurfaceDestroyed(holder);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        String s = "" + visible;
        // Showing re-attaches the preview to the current surface because a previous hide released
        // the camera, so acquireCamera hands back a newly opened one with no display set.
        if (visible) {
            try {
                service.acquireCamera().setDisplayOrientation(90);
                service.acquireCamera().setPreviewDisplay(getSurfaceHolder());
                if (service.acquireCamera() != null)
                    service.acquireCamera().startPreview();
            } catch (Exception localException1) {
                localException1.printStackTrace();
            }
        } else {
            try {
                if (service.acquireCamera() != null) {
                    service.acquireCamera().stopPreview();
                    service.releaseCamera();
                }
            }
            catch (Exception localException0)  {
            }
        }
    }
}
