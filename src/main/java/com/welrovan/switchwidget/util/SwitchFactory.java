/*
 * Maps a switch name to a new SwitchItem bound to the given activity. The names are the same
 * eleven strings that SwitchOrder's default list uses, so the two lists must change together.
 */
package com.welrovan.switchwidget.util;

import android.app.Activity;

import com.welrovan.switchwidget.SwitchItem;
import com.welrovan.switchwidget.switches.AirPlaneSwitch;
import com.welrovan.switchwidget.switches.AutosyncSwitch;
import com.welrovan.switchwidget.switches.BluetoothSwitch;
import com.welrovan.switchwidget.switches.BrightnessSwitch;
import com.welrovan.switchwidget.switches.DataSwitch;
import com.welrovan.switchwidget.switches.FlashLightSwitch;
import com.welrovan.switchwidget.switches.GpsSwitch;
import com.welrovan.switchwidget.switches.ScreenTimeoutSwitch;
import com.welrovan.switchwidget.switches.SoundSwitch;
import com.welrovan.switchwidget.switches.TiltlockSwitch;
import com.welrovan.switchwidget.switches.WifiSwitch;

public final class SwitchFactory {
	public static SwitchItem create(Activity context, String itemName) {
		// Matching is exact and case-sensitive: "GPS" yields a GpsSwitch, but "gps" or " GPS"
		// yields null, which callers must handle. A null itemName throws NullPointerException at
		// the first equals call.
		return itemName.equals("AirPlane") ? new AirPlaneSwitch(context) : itemName
				.equals("Data") ? new DataSwitch(context) : itemName
				.equals("Autosync") ? new AutosyncSwitch(context) : itemName
				.equals("Bluetooth") ? new BluetoothSwitch(context) : itemName
				.equals("Brightness") ? new BrightnessSwitch(context) : itemName
				.equals("FlashLight") ? new FlashLightSwitch(context) : itemName
				.equals("GPS") ? new GpsSwitch(context) : itemName
				.equals("ScreenTimeout") ? new ScreenTimeoutSwitch(context)
				: itemName.equals("Sound") ? new SoundSwitch(context) : itemName
						.equals("Tiltlock") ? new TiltlockSwitch(context)
						: itemName.equals("Wifi") ? new WifiSwitch(context) : null;
	}
}
