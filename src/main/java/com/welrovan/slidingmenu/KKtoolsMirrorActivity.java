/*
 * onCreate prepares a title-less, full-screen, keep-screen-on window with a fixed orientation and
 * registers this activity as the surface view's holder callback. The front camera is opened and
 * starts previewing into the surface in surfaceCreated, and is stopped and released in
 * surfaceDestroyed, so the camera is held only while the surface exists.
 */
package com.welrovan.slidingmenu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

/**
 * 镜子界面，显示前置摄像头的预览
 */
public class KKtoolsMirrorActivity extends Activity implements
        SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Orientation ignores the sensor, and the preview rotation below is set once to 90 degrees
        // and never recomputed.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        setContentView(R.layout.activity_kktools_mirror);
        surfaceView = (SurfaceView) findViewById(R.id.kktools_mirror_surfaceview);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // Older platform versions need push buffers for camera preview surfaces; newer ones set
        // this type themselves and ignore the call.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The null check prevents a second open if the surface is created again before the camera
        // has been released.
        if (camera == null) {
            int cameraID = AppUtils.getFrontCameraId();
            // Any failure, including having no front camera (camera then stays null), ends in the
            // catch and shows the unsupported toast instead of a preview.
            try {
                if (cameraID != -1) {
                    camera = Camera.open(cameraID);
                    camera.setDisplayOrientation(90);
                }
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {// 手机不支持
                Toast.makeText(this, R.string.unsupport, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stopping and releasing frees the camera for other apps; nulling it lets the next
        // surfaceCreated open it again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        surfaceView = null;
    }

}
