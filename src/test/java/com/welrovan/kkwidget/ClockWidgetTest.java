/*
 * Tests ClockWidgetView in 24-hour mode. Its four digit ImageViews must match the current time,
 * ACTION_TIME_TICK redraws them while the screen is on, ACTION_SCREEN_OFF stops the redraws, and a
 * click opens the alarms screen. digit reads which resource each view was set from and maps it
 * back through digitDrawables.
 */
package com.welrovan.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.lollilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

    private static int digit(ImageView view) {
        // Robolectric records the resource id each drawable was made from. Its index in
        // digitDrawables is the digit shown, or -1 if it is not a digit drawable.
        int res = shadowOf(view.getDrawable()).getCreatedFromResId();
        for (int i = 0; i < 10; i++) {
            if (ClockWidgetView.digitDrawables[i] == res) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void digitalClockShowsTheTimeAndFollowsTicksWhileShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Forces 24-hour time, so the hour runs from 0 to 23.
        Settings.System.putString(host.getContentResolver(), Settings.System.TIME_12_24, "24");
        ClockWidgetView clock = new ClockWidgetView(host);
        Calendar now;
        // Draws again until the minute is the same before and after, so the time read matches what
        // was drawn and a rollover between the two is ruled out.
        do { // drawn and read within one minute
            now = Calendar.getInstance();
            host.setContentView(clock);
            ShadowLooper.idleMainLooper();
        } while (now.get(Calendar.MINUTE) != Calendar.getInstance().get(Calendar.MINUTE));
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int minute = now.get(Calendar.MINUTE);
        // A one-digit hour leaves the tens view empty; 9 o'clock shows only "9".
        if (hour < 10) {
            assertNull(clock.hourTens.getDrawable());
        } else {
            assertEquals(hour / 10, digit(clock.hourTens));
        }
        assertEquals(hour % 10, digit(clock.hourOnes));
        assertEquals(minute / 10, digit(clock.minuteTens));
        assertEquals(minute % 10, digit(clock.minuteOnes));

        // A tick redraws; the screen going off stops the ticks, and a tap opens the alarms.
        clock.minuteOnes.setImageDrawable(null);
        host.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertTrue(clock.minuteOnes.getDrawable() != null);
        host.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        clock.minuteOnes.setImageDrawable(null);
        host.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        ShadowLooper.idleMainLooper();
        assertNull(clock.minuteOnes.getDrawable());

        clock.performClick();
        assertEquals(android.provider.AlarmClock.ACTION_SHOW_ALARMS,
                shadowOf(host).getNextStartedActivity().getAction());
        host.setContentView(new View(host));
    }
}
