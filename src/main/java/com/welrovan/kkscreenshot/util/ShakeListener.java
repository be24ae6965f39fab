/*
 * Turns accelerometer readings into shake callbacks. It registers itself in the constructor, drops
 * readings that arrive less than 70 ms after the last accepted one, and calls the listener when
 * the change since that sample is fast enough. Listening lasts until stopListening.
 */
package com.welrovan.kkscreenshot.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 晃动监听类
 */
public final class ShakeListener implements SensorEventListener {

	private long lastTime;
	private float lastX;
	private float lastY;
	private float lastZ;

	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;

	private OnShakeListener listener;
	String tag = "ShakeListener";

	public ShakeListener(Context c) {
		context = c;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// Without an accelerometer nothing is registered, and no callback fires.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * 注销
	 */
	public final void stopListening() {
		sensorManager.unregisterListener(this);
	}

	public final void setListener(OnShakeListener listener_) {
		this.listener = listener_;
	}

	@Override
	public final void onSensorChanged( SensorEvent event) {
		long currentTime = System.currentTimeMillis();
		long timeGap = currentTime - lastTime;
		// A skipped reading leaves lastTime and the stored values unchanged, so the next gap is
		// measured from the last accepted sample.
		if (timeGap < 70) { // 震动间隔时间
			return;
		}
		lastTime = currentTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
			 
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		
		lastX = x;
		lastY = y;
		lastZ = z;
	

		// Example: a change of magnitude 30 over 100 ms gives 30 / 100 * 10000 = 3000, just enough
		// to trigger. The first reading is compared with zeros over a gap equal to the whole clock
		// time, so its speed is tiny.
		double speed = Math.sqrt(
				deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeGap * 10000;
		if (speed >= 3000) { // 当速度大于该值时，触发摇动
			if( listener != null ){
				listener.onShake();
			}
		}
	}

	@Override
	public final void onAccuracyChanged( Sensor sensor, int acc) {
	}
}
