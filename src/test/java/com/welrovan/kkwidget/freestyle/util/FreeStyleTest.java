/*
 * The test runs the free-style widget flow for widget id 7. The select-style screen starts the
 * setting screen, and the setting screen saves the style, app count, size and name option through
 * FreeStyleConfig. When the result comes back, the select screen broadcasts the create action. A
 * FreeStyleWidgetView built with the same id then draws that many slots. Editing the settings
 * again reaches the placed view through a change broadcast. The nested PlainWallpaper shadow is
 * shared with ClockThemeTest.
 */
package com.welrovan.kkwidget.freestyle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import com.welrovan.kkwidget.freestyle.FreeStyleSelectStyleActivity;
import com.welrovan.kkwidget.freestyle.FreeStyleSettingActivity;
import com.welrovan.kkwidget.freestyle.FreeStyleWidgetView;
import com.welrovan.lollilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FreeStyleTest.PlainWallpaper.class)
public class FreeStyleTest {

    /** Robolectric's own wallpaper shadow names a class SDK 35 lacks; this one shows a plain colour. */
    @Implements(WallpaperManager.class)
    public static class PlainWallpaper {
        /**
         * In any test configured with this shadow, WallpaperManager.getDrawable returns a blue
         * ColorDrawable.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(Color.BLUE);
        }
    }

    @Test
    public void choosingAStyleAndSavingCreatesAWidgetThatDrawsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries widget id 7 and the create flag, so saving should lead to a create
        // broadcast.
        FreeStyleSelectStyleActivity select = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
                        .putExtra(FreeStyleConfig.EXTRA_CREATE_WIDGET, true)).setup().get();
        select.findViewById(R.id.heart_style).performClick();
        // The setting screen is started for a result. Its intent is kept both to build that screen
        // and to deliver its result back later.
        Intent settingIntent = shadowOf(select).getNextStartedActivityForResult().intent;

        FreeStyleSettingActivity setting = Robolectric.buildActivity(FreeStyleSettingActivity.class, settingIntent)
                .setup().get();
        // A new heart starts with its most apps (14 in 4 steps of 2); one step is 8.
        ((SeekBar) setting.findViewById(R.id.application_count)).setProgress(1);
        ((SeekBar) setting.findViewById(R.id.widget_size)).setProgress(50);
        // The click flips the show-name option, which is then read back as off.
        setting.findViewById(R.id.show_applicationname).performClick();
        setting.findViewById(R.id.ok).performClick();

        assertEquals(102, FreeStyleConfig.getStyleType(app, 7));
        assertEquals(8, FreeStyleConfig.getAppCount(app, 7));
        assertEquals(80, FreeStyleConfig.getWidgetSize(app, 7));
        assertFalse(FreeStyleConfig.isShowAppName(app, 7));
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());

        // Handing RESULT_OK back to the select screen is what makes it send the create broadcast
        // for id 7.
        shadowOf(select).receiveResult(settingIntent, Activity.RESULT_OK, null);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent create = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE", create.getAction());
        assertEquals(7, create.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // A view built with id 7 reads the saved config, so its shape has 8 slots.
        FreeStyleWidgetView widget = new FreeStyleWidgetView(app, 7);
        select.setContentView(widget);
        ShapeView shape = (ShapeView) widget.findViewById(R.id.shape);
        assertEquals(8, shape.slots.size());

        // Editing it again: a smaller count reaches the placed widget through the change broadcast.
        FreeStyleSettingActivity.startSetting(select, 7);
        FreeStyleSettingActivity edit = Robolectric.buildActivity(FreeStyleSettingActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        ((SeekBar) edit.findViewById(R.id.application_count)).setProgress(0);
        edit.findViewById(R.id.ok).performClick();
        // Idling delivers the change broadcast, and the placed shape drops from 8 slots to 6.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(6, shape.slots.size());
    }

    @Test
    public void settingsWithoutAWidgetIdOpenAndCloseWithoutSaving() {
        // The activity runs through setup and destroy with no id. Afterwards id -1 still reports
        // style -1, so nothing was saved.
        Robolectric.buildActivity(FreeStyleSettingActivity.class, new Intent()).setup().destroy();
        assertEquals(-1, FreeStyleConfig.getStyleType(RuntimeEnvironment.getApplication(), -1));
    }
}
