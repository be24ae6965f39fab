/*
 * The test checks the clock widget on a plain host activity. The placed clock first draws the
 * default dial, with its minute hand set from the current time. A click opens
 * ClockSettingActivity, and picking the second built-in theme saves it to SettingsPrefs. When the
 * picker loses focus the placed clock redraws with that theme. Re-attaching the clock leaves one
 * VisibilityThread for it.
 */
package com.welrovan.kkwidget.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.kkwidget.freestyle.util.FreeStyleTest;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeStyleTest.PlainWallpaper.class)
public class ClockThemeTest {

    /**
     * Returns the resource id that the view's drawable was created from.
     */
    private static int res(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pickingAThemeRedrawsThePlacedClock() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClockWidgetView clock = new ClockWidgetView(host);
        host.setContentView(clock);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.kk_clock_theme_default_first_dial, res(clock.dialView));
        Calendar now = Calendar.getInstance();
        // The hand turns 6° per minute and 0.1° per second. At 12:30:40 that gives 180 + 4 = 184°,
        // and the 1° tolerance covers time that passes before the check.
        assertEquals(now.get(Calendar.MINUTE) * 6 + now.get(Calendar.SECOND) / 10f, clock.minuteView.getRotation(), 1f);

        clock.performClick();
        Intent picker = shadowOf(host).getNextStartedActivity();
        ActivityController<ClockSettingActivity> controller = Robolectric.buildActivity(ClockSettingActivity.class, picker).setup();
        ClockSettingActivity activity = controller.get();
        // Gaining focus is when the picker loads its themes, so the test polls until the adapter
        // exists.
        activity.onWindowFocusChanged(true);
        for (int i = 0; i < 1000 && activity.adapter == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Two built-in themes and, with no theme package, "more".
        assertEquals(3, activity.gridView.getAdapter().getCount());
        assertEquals(0, activity.selectedIndex);
        // Position 1 is the second built-in theme. The looper is then advanced 50 ms before the
        // saved key is read.
        activity.gridView.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("kk_clock_theme_key_default_second", SettingsPrefs.getClockTheme(activity));

        // The placed clock is expected to show the new theme only after the picker loses focus.
        activity.onWindowFocusChanged(false);
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.kk_clock_theme_default_second_dial, res(clock.dialView));
        assertEquals(View.VISIBLE, clock.secondView.getVisibility());
        // Swapping the content view detaches the clock, and setting it back re-attaches it at
        // once. After about a second, exactly one VisibilityThread should still refer to this
        // clock.
        host.setContentView(new View(host));
        host.setContentView(clock); // moved: taken off and put back at once
        Thread.sleep(1100);
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof VisibilityThread && ((VisibilityThread) t).widget == clock).count());
        // Takes the clock off the window before the test ends.
        host.setContentView(new View(host));
    }
}
