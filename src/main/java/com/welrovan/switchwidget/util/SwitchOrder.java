/*
 * Reads the switch order for one app widget from the multi-process "switch_order" preferences,
 * where the widget id keys a comma-separated name list. If nothing is stored, it uses a built-in
 * order of all eleven switches.
 */
package com.welrovan.switchwidget.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class SwitchOrder {
	public static List load(Context context, int appWidgetId) {
		SharedPreferences preferences = context.getSharedPreferences("switch_order",
				Context.MODE_MULTI_PROCESS);
		List orderList = new ArrayList();
		String order = preferences.getString(String.valueOf(appWidgetId), "");
		if (order == null || order.equals("")) {
			orderList.add("Wifi");
			orderList.add("Data");
			orderList.add("Sound");
			orderList.add("Brightness");
			orderList.add("AirPlane");
			orderList.add("Bluetooth");
			orderList.add("Tiltlock");
			orderList.add("FlashLight");
			orderList.add("GPS");
			orderList.add("ScreenTimeout");
			orderList.add("Autosync");
		} else {
			// Pieces are neither trimmed nor checked. "Wifi,GPS" gives [Wifi, GPS] and split drops
			// a trailing empty piece, but ",Wifi" gives an empty first name that SwitchFactory
			// turns into null.
			String[] ids = order.split(",");
			for (int i = 0; i < ids.length; i++) {
				orderList.add(ids[i]);
			}
		}
		return orderList;
	}
}
