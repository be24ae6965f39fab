/*
 * Runnable that rolls the launcher's daily usage counters over when the day of the year changes,
 * then reschedules itself on launcher.statsHandler. The last processed day is kept in
 * SettingsPrefs, and the first run only records it. On a new day it reads each daily counter into
 * a small map. It then resets the tap record and count, duration, open count, swipe count and menu
 * count. Item and folder totals from LauncherModel are read into the map as well, with no reset.
 */
package com.welrovan.lollilauncher;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

final class DailyStatsRunnable implements Runnable
{
    final Launcher launcher;

    DailyStatsRunnable(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void run()
    {
        final Calendar instance = Calendar.getInstance();
        launcher.updateCalendar(instance);
        // Day of year runs from 1 to 366 and is compared only for equality, so crossing a year
        // boundary (365 to 1) counts as a new day.
        final int dayOfYear = instance.get(Calendar.DAY_OF_YEAR);
        final int date = SettingsPrefs.getLastStatsDay(launcher);

        // A stored -1 is treated as no day recorded yet; today is saved without resetting, so the
        // first day's counters keep accumulating.
        if (date == -1)
        {
            SettingsPrefs.setLastStatsDay(launcher, dayOfYear);
        }
        else if (dayOfYear != date)
        {
            // The day is stored before the counters are reset, so if a later step throws, the next
            // run sees the same day and does not retry this rollover.
            SettingsPrefs.setLastStatsDay(launcher, dayOfYear);
            final Map<String, String> counterMap = new HashMap<String, String>();
            int value = SettingsPrefs.getDailyTapCount(launcher);
            String name = new StringBuilder(String.valueOf(value))
            .toString();
            counterMap.put("type", name);
            launcher.getApplicationContext();
            SettingsPrefs.setDailyTapRecord(launcher, "");
            SettingsPrefs.setDailyTapCount(launcher, 0);
            // Integer division rounds the duration down to a multiple of 10; for example, 137 / 10
            // * 10 = 130.
            value = SettingsPrefs.getDailyDuration(launcher) / 10 * 10;
            name = new StringBuilder(String.valueOf(value)).toString();
            counterMap.clear();
            counterMap.put("type", name);
            launcher.getApplicationContext();
            SettingsPrefs.setDailyDuration(launcher, 0);
            value = SettingsPrefs.getDailyOpenCount(launcher);
            name = new StringBuilder(String.valueOf(value)).toString();
            counterMap.clear();
            counterMap.put("type", name);
            launcher.getApplicationContext();
            SettingsPrefs.setDailyOpenCount(launcher, 0);
            value = SettingsPrefs.getDailySwipeCount(launcher);
            name = new StringBuilder(String.valueOf(value)).toString();
            counterMap.clear();
            counterMap.put("type", name);
            launcher.getApplicationContext();
            SettingsPrefs.setDailySwipeCount(launcher, 0);
            value = SettingsPrefs.getDailyMenuCount(launcher);
            name = new StringBuilder(String.valueOf(value)).toString();
            counterMap.clear();
            counterMap.put("type", name);
            launcher.getApplicationContext();
            SettingsPrefs.setDailyMenuCount(launcher, 0);
            // Item count minus folder count; for example, 40 items and 5 folders give 35.
            value = LauncherModel.items.size() - LauncherModel.folders.size();
            name = new StringBuilder(String.valueOf(value)).toString();
            counterMap.clear();
            counterMap.put("type", name);
            launcher.getApplicationContext();
            value = LauncherModel.folders.size();
            name = new StringBuilder(String.valueOf(value)).toString();
            counterMap.clear();
            counterMap.put("type", name);
            launcher.getApplicationContext();
        }
        // 180 * 60 * 1000 = 10,800,000 ms, or three hours. The repost runs on every pass,
        // including the first-day branch, so the check repeats for as long as the handler keeps
        // it.
        launcher.statsHandler.postDelayed(launcher.statsRunnable, 180 * 60 * 1000);
    }
}
