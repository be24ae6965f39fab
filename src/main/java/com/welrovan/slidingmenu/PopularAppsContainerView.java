/*
 * Panel of five shortcut tiles (phone, flashlight, clock, calculator, camera). A tap launches the
 * app saved in settings as "package;activity", or a default when none is saved, and a long press
 * opens a picker to change it. The flashlight drives a static shared Camera in torch mode through
 * a 1x1 preview surface. The constructor restores the saved torch state, and taps reach
 * toggleFlash through FlashHandler. After a flash change a broadcast goes out that this panel's
 * own lightReceiver listens for, and launches post message 4097 to the handler passed in.
 */
package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.hide.ChoseNotificationAppActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public final class PopularAppsContainerView extends BaseContainer
		implements SurfaceHolder.Callback, View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * Registered for the light-change action in the constructor and unregistered in onDestroy.
	 */
	private BroadcastReceiver lightReceiver = new LightChangeReceiver(this);

	private Context context;

	private Handler handler;

	/**
	 * Delivers code 1001 to toggleFlash, which lets onClick drop an earlier queued toggle before
	 * queuing a new one.
	 */
	private Handler flashHandler = new FlashHandler(this);

	private LinearLayout cameraLayout;

	private LinearLayout calculatorLayout;

	private LinearLayout clockLayout;

	private LinearLayout phoneLayout;

	private LinearLayout lightLayout;

	private ImageView lightImage;

	private View rootView;

	/**
	 * Static, so every instance of this panel shares the open camera and torch flag. Null means no
	 * camera is held.
	 */
	public static Camera camera;

	private SurfaceHolder holder;

	/**
	 * True while the torch was last lit by this class. It is saved to settings through setFlashOn.
	 */
	public static boolean flashOn;

	public PopularAppsContainerView(Context context, Handler mHandler) {
		super(context);
		this.context = context;
		this.handler = mHandler;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(
				R.layout.sliding_bar_popularapp_viewpager_fragment1, this);

		phoneLayout = (LinearLayout) rootView
				.findViewById(R.id.popularapp_layout_phonecall);
		lightLayout = (LinearLayout) rootView
				.findViewById(R.id.popularapp_layout_light);
		lightImage = (ImageView) rootView.findViewById(R.id.popularapp_img_light);
		clockLayout = (LinearLayout) rootView
				.findViewById(R.id.popularapp_layout_clock);
		calculatorLayout = (LinearLayout) rootView
				.findViewById(R.id.popularapp_layout_calculator);
		cameraLayout = (LinearLayout) rootView
				.findViewById(R.id.popularapp_layout_camera);

		SurfaceView vSurface = (SurfaceView) rootView.findViewById(R.id.sfPreview);
		// Shrinks the preview surface to one pixel and keeps it on top, giving the camera a
		// display to preview into without a visible picture.
		ViewGroup.LayoutParams params = vSurface.getLayoutParams();
        params.width = 1;
        params.height = 1;
        vSurface.setLayoutParams(params);
        vSurface.setZOrderOnTop(true);
		holder = vSurface.getHolder();

		holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);

        this.context.registerReceiver(this.lightReceiver, new IntentFilter("com.welrovan.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));

		PackageManager pm = this.context.getPackageManager();

		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				// Relights the torch at startup only when settings say it was on. Any failure
				// releases the camera, clears both the flag and the setting, and shows the
				// unsupported toast.
				if(SettingsPrefs.isFlashOn(this.context)){
					if (camera == null)
						camera = Camera.open();

					Camera.Parameters p = camera.getParameters();

					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(p);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					flashOn = true;
				}
			} catch (Exception e) {
				try {
					if(camera != null){
						Camera.Parameters p = camera.getParameters();
						p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(p);
						camera.stopPreview();
						camera.release();
						camera = null;
					}
				} catch (Exception ex) {
					// If switching the flash off itself throws, the camera is still stopped and
					// released so the static field ends up null.
					if (camera != null) {
						camera.stopPreview();
						camera.release();
						camera = null;
					}
				}
				flashOn = false;
				SettingsPrefs.setFlashOn(this.context, false);
				Toast.makeText(this.context, R.string.unsupport, Toast.LENGTH_SHORT).show();
			}
			// Sent whenever the device reports a flash, so listeners such as lightReceiver learn
			// the state that was just restored.
			this.context.sendBroadcast(new Intent("com.welrovan.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
		}

		phoneLayout.setOnClickListener(this);
		lightLayout.setOnClickListener(this);
		clockLayout.setOnClickListener(this);
		calculatorLayout.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);

		phoneLayout.setOnLongClickListener(this);
		lightLayout.setOnLongClickListener(this);
		clockLayout.setOnLongClickListener(this);
		calculatorLayout.setOnLongClickListener(this);
		cameraLayout.setOnLongClickListener(this);

	}

	/**
	 * Releases the shared static camera and unregisters the receiver. Each step swallows its own
	 * error, so a failure in the first does not skip the second.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		try {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
		}
		try {
			context.unregisterReceiver(lightReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Expects "package;activity". A value with fewer than two parts is ignored and no refresh is
	 * sent, and any parts after the second are dropped.
	 */
	private void launchShortcut(String shortCut) {
		String shortCuts[] = shortCut.split(";");
		if (shortCuts == null || shortCuts.length < 2)
			return;
		AppUtils.launchApp(context, shortCuts[0], shortCuts[1]);
		sendRefresh();
	}

	/**
	 * Opens the picker with the current shortcut and the preference key it should update.
	 */
	private void pickNotificationApp(String shortcut, String pref) {
		ChoseNotificationAppActivity.start(context, shortcut, pref, 68);
	}

	/**
	 * Looks up the icon again if the field is null, then sets its selected state.
	 */
	void setLightSelected(boolean isSelected) {
		if (lightImage == null && rootView != null)
			lightImage = (ImageView) rootView
					.findViewById(R.id.popularapp_img_light);
		if (lightImage != null)
			lightImage.setSelected(isSelected);
	}

	/**
	 * Each tile uses the shortcut saved in settings and falls back to the default app when it is
	 * null or an empty string.
	 */
	@Override
	public void onClick(View v) {

		if (v == phoneLayout) {

			String phoneShortcut = SettingsPrefs.getPhoneShortcut(context);
			if (phoneShortcut != null && !phoneShortcut.isEmpty())
				launchShortcut(phoneShortcut);
			else {
				AppUtils.launchPhone(context);
				sendRefresh();
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "popular_phone");
		}

		if (v == cameraLayout) {
			String cameraShortcut = SettingsPrefs.getCameraShortcut(context);
			if (cameraShortcut != null && !cameraShortcut.isEmpty())
				launchShortcut(cameraShortcut);
			else {
				AppUtils.launchCamera(context);
				sendRefresh();
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "popular_camera");
		}

		if (v == clockLayout) {
			String clockShortcut = SettingsPrefs.getClockShortcut(context);
			if (clockShortcut != null && !clockShortcut.isEmpty())
				launchShortcut(clockShortcut);
			else {
				AppUtils.launchClock(context);
				sendRefresh();
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "popular_clock");
		}

		if (v == calculatorLayout) {
			String calculatorShortcut = SettingsPrefs
					.getCalculatorShortcut(context);
			if (calculatorShortcut != null && !calculatorShortcut.isEmpty())
				launchShortcut(calculatorShortcut);
			else {
				AppUtils.launchCalculator(context);
				sendRefresh();
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "popular_calculator");
		}

		if (v == lightLayout) {

			String lightShortcut = SettingsPrefs.getLightShortcut(context);
			if (lightShortcut != null && !lightShortcut.isEmpty())
				launchShortcut(lightShortcut);
			else {
				// The icon flips at once, before the toggle runs. removeMessages first keeps at
				// most one toggle queued on flashHandler.
				setLightSelected(lightImage != null && !lightImage.isSelected());
				flashHandler.removeMessages(1001);
				flashHandler.sendEmptyMessage(1001);
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "popular_flash_light");
		}
	}

	/**
	 * Returns false for any view other than the five tiles, so the long press is not consumed.
	 * Otherwise it opens the picker for that tile's preference key and sends a refresh.
	 */
	@Override
	public boolean onLongClick(View v) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "popular_onLongClick");

		if (v == phoneLayout)
			pickNotificationApp(
					SettingsPrefs.getSidebarPref(context, "pref_sidebar_phone"),
					"pref_sidebar_phone");
		else if (v == cameraLayout)
			pickNotificationApp(SettingsPrefs.getSidebarPref(context,
					"pref_sidebar_camera"), "pref_sidebar_camera");
		else if (v == clockLayout)
			pickNotificationApp(
					SettingsPrefs.getSidebarPref(context, "pref_sidebar_clock"),
					"pref_sidebar_clock");
		else if (v == calculatorLayout)
			pickNotificationApp(SettingsPrefs.getSidebarPref(context,
					"pref_sidebar_calculator"), "pref_sidebar_calculator");
		else if (v == lightLayout)
			pickNotificationApp(SettingsPrefs.getSidebarPref(context,
					"pref_sidebar_flashlight"), "pref_sidebar_flashlight");
		else {
			return false;
		}
		sendRefresh();
		return true;
	}

	/************************ Flash functions ************************/

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Flips the torch according to flashOn. If it is on, the camera is released and off is saved;
	 * if it is off, the camera is opened when needed, the torch is lit and on is saved. The
	 * process kills itself in three cases: flashOn is true but no camera is held, an error occurs
	 * while the setting says on, or the device has no flash while the setting says on. Every path
	 * that returns ends with the light-change broadcast.
	 */
	protected final void toggleFlash() {
		PackageManager pm = this.context.getPackageManager();

		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
			try {
				if (flashOn) {
					if(camera != null){
						Camera.Parameters p = camera.getParameters();
						p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(p);
						camera.stopPreview();
						camera.release();
						camera = null;
						flashOn = false;
						SettingsPrefs.setFlashOn(this.context, false);
					}else {
						flashOn = false;
						SettingsPrefs.setFlashOn(this.context, false);
						//kill itself
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				} else {
					// Reuses a camera already held, for example one opened by the constructor.
					if (camera == null)
						camera = Camera.open();
					Camera.Parameters p = camera.getParameters();
					p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(p);
					camera.setPreviewDisplay(holder);
					camera.startPreview();
					flashOn = true;
					SettingsPrefs.setFlashOn(this.context, true);
				}
			} catch (Exception e) {
				// Cleans up after any failure in either branch. Errors while switching off are
				// swallowed, and the toast shows only if the process was not killed.
				try {
					if(camera != null){
						Camera.Parameters p = camera.getParameters();
						p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						camera.setParameters(p);
						camera.stopPreview();
						camera.release();
						camera = null;
					}
				} catch (Exception ex) {
				}if(SettingsPrefs.isFlashOn(this.context)){

					SettingsPrefs.setFlashOn(this.context, false);
					//kill itself
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				Toast.makeText(this.context, R.string.unsupport, Toast.LENGTH_SHORT).show();
			}
		} else { //不支持闪光灯
			if(SettingsPrefs.isFlashOn(this.context)){
				SettingsPrefs.setFlashOn(this.context, false);
				//kill itself
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			Toast.makeText(this.context, R.string.unsupport, Toast.LENGTH_SHORT).show();
		}
		this.context.sendBroadcast(new Intent("com.welrovan.laucnher.ACTION_SIDEBRA_LIGHT_CHANGE"));
	}

	/**
	 * Posts message 4097 to the handler given in the constructor. With a null handler nothing is
	 * sent.
	 */
	private void sendRefresh() {
		if (handler != null)
			handler.obtainMessage(4097)
			.sendToTarget();
	}

}
