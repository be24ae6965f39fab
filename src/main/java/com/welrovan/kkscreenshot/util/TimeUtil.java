/*
 * Formats the current time as year_month_day_hour_minute_second in the default time zone for
 * screenshot file names; calls within the same second return the same string.
 */
package com.welrovan.kkscreenshot.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理类
 */
public final class TimeUtil {

	public static String formatNow() {
		//定义时间显示模式对象，可以修改时间显示风格
		SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//让Date显示当前时间
		Date date = new Date(curTime);
		String str = format.format(date);

		return str;
	}
}
