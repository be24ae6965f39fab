/*
 * Tests ScreenShotService. On create it records itself as running under prefKey in the preferences
 * named after the package and listens to the accelerometer. A hard shake while the launcher is on
 * top makes it broadcast a capture request and set isCapturing. ScreenshotObserver, given the
 * service and the screenshot folder, opens ScreenShotShow for a new capture after a short delay.
 * Destroying the service clears the preference; so do five idle minutes, which also broadcast a
 * stop action.
 */
package com.welrovan.kkscreenshot.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.welrovan.kkscreenshot.ScreenShotShow;
import com.welrovan.kkscreenshot.util.ImageStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotServiceTest {

	/**
	 * Returns true if any broadcast sent so far carries the launcher's capture action.
	 */
	static boolean sawCaptureRequest(Application app) {
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.welrovan.lollilauncher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT".equals(intent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void shakeOverTheLauncherAsksItForACapture() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// The app's own Launcher activity is on top, the case the shake test covers.
		top.topActivity = new ComponentName(app, "com.welrovan.lollilauncher.Launcher");
		List<ActivityManager.RunningTaskInfo> tasks = Collections.singletonList(top);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);

		ServiceController<ScreenShotService> controller = Robolectric.buildService(ScreenShotService.class).create();
		// Mode 4 is the value of Context.MODE_MULTI_PROCESS.
		assertTrue(app.getSharedPreferences(app.getPackageName(), 4).getBoolean(ScreenShotService.prefKey, false));

		// A slow tilt is no shake; a hard jolt is.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9 }).build());
		// The readings are spaced by real sleeps, not by the looper clock.
		Thread.sleep(100);
		// Only y moves, by 0.5, against the previous reading, which is too small to count as a
		// shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0.5f, 9 }).build());
		assertFalse(sawCaptureRequest(app));
		Thread.sleep(100);
		// x jumps by 150 from the previous reading, which is expected to send the capture request.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 150, 0, 9 }).build());
		assertTrue(sawCaptureRequest(app));
		assertTrue(ScreenShotService.isCapturing);

		// A capture file that lands in the folder opens the editor once writing has settled.
		ScreenshotObserver observer = new ScreenshotObserver(controller.get(), ImageStorage.systemScreenshotDir);
		// The text file is ignored and the PNG opens the editor after 600 ms of looper time.
		// filePath is expected to be the folder string followed directly by the file name.
		observer.onEvent(android.os.FileObserver.CLOSE_WRITE, "notes.txt");
		observer.onEvent(android.os.FileObserver.CLOSE_WRITE, "kkscreenshot2026.png");
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		Intent editor = shadowOf(app).getNextStartedActivity();
		assertEquals(ScreenShotShow.class.getName(), editor.getComponent().getClassName());
		assertEquals(ImageStorage.systemScreenshotDir + "kkscreenshot2026.png", editor.getStringExtra("filePath"));

		controller.destroy();
		assertFalse(app.getSharedPreferences(app.getPackageName(), 4).getBoolean(ScreenShotService.prefKey, true));
	}

	@Test
	public void serviceStopsItselfAfterFiveIdleMinutes() {
		Application app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(ScreenShotService.class).create();
		// Five minutes of looper time pass with no sensor events at all.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(5));
		assertFalse(app.getSharedPreferences(app.getPackageName(), 4).getBoolean(ScreenShotService.prefKey, true));
		boolean stopBroadcast = false;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			stopBroadcast |= "com.welrovan.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE".equals(intent.getAction());
		}
		assertTrue(stopBroadcast);
	}
}
