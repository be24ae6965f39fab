/*
 * These Robolectric tests start a home-screen Launcher before each test and drive its widgets: the
 * memory boost gauge, the app preview, the toolbox battery view and the recommend slot. Memory
 * readings come from the shadowed ActivityManager through setAvailable, so each expected
 * percentage is worked out from MemoryCleaner.getTotalMemory(). Each interaction is a click or a
 * broadcast, and the main looper is then idled so that posted work runs before the assertions.
 */
package com.welrovan.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.kkwidget.toolbox.battery.BatterySaverActivity;
import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherItemInfo;
import com.welrovan.lollilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetsTest {

    private Launcher launcher;

    @Before
    public void setUp() {
        // The ACTION_MAIN intent with CATEGORY_HOME is driven through setup(), so the launcher's
        // drag layer exists before widgets are added to it.
        launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
    }

    /**
     * Only availMem is set on a fresh MemoryInfo, and the other fields keep their defaults. The
     * gauge shows the used share of total memory, which is total minus availMem.
     */
    private void setAvailable(ShadowActivityManager am, long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        am.setMemoryInfo(info);
    }

    @Test
    public void boostGaugeCleansAndShowsWhatItFreed() throws InterruptedException {
        ShadowActivityManager am = shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE));
        long total = MemoryCleaner.getTotalMemory();
        // With availMem at total/4, three quarters of memory is in use, so the gauge should read
        // "75%".
        setAvailable(am, total / 4);
        final ClearLoadingWidget widget = new ClearLoadingWidget(launcher);
        launcher.getDragLayer().addView(widget);
        // Idling lets the gauge's refresh, posted after the widget is attached, run before its
        // text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("75%", widget.progressText.getText().toString());

        // The memory reading after cleaning is set before the click, so the cleaner finds half of
        // memory free.
        setAvailable(am, total / 2);
        widget.getChildAt(0).performClick();
        // Cleaning runs while real time passes, so this polls up to 1000 times, about ten seconds.
        // Each pass sleeps 10 ms and advances the looper 100 ms. It stops once the static
        // isCleaning flag has cleared and the fly animation set exists.
        for (int i = 0; i < 1000 && (ClearLoadingWidget.isCleaning || widget.flyAnimationSet == null); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Two more seconds of looper time let the rest of the animation and the toast finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(ClearLoadingWidget.isCleaning);
        assertEquals("50%", widget.progressText.getText().toString());
        // Each used amount is converted from bytes to whole MiB by shifting right 20 before
        // subtracting. With 4 GiB total, used memory goes from 3072 MiB to 2048 MiB, so the toast
        // should report 1024.
        long freedMb = ((total - total / 4) >> 20) - ((total - total / 2) >> 20);
        assertEquals(launcher.getString(R.string.cleaner_widget_toast_have_release, (int) freedMb),
                ShadowToast.getTextOfLatestToast());
        // The first boost offers the full cleaner; closing the offer removes it.
        View close = launcher.getDragLayer().findViewById(R.id.cleaner_close);
        assertNotNull(close);
        close.performClick();
        assertNull(launcher.getDragLayer().findViewById(R.id.cleaner_close));
    }

    @Test
    public void appPreviewAddsTheAppsWidgetAtItsPlace() {
        // The app is registered with the shadow package manager before the preview is clicked.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.liveapps.wallpapers";
        shadowOf(launcher.getPackageManager()).installPackage(app);
        AppCustomWidget widget = new AppCustomWidget(launcher, 8086);
        // The tag gives the widget's place: screen 3, cell (0,2), span 4 by 1. The broadcast must
        // carry these values back.
        LauncherItemInfo info = new LauncherItemInfo();
        info.cellX = 0;
        info.cellY = 2;
        info.spanX = 4;
        info.spanY = 1;
        info.screen = 3;
        widget.setTag(info);
        widget.findViewById(R.id.app_custom).performClick();
        List<Intent> sent = shadowOf(launcher.getApplication()).getBroadcastIntents();
        // The shadow application records every broadcast, so the last one is the one this click
        // sent.
        Intent add = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.lollilauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT", add.getAction());
        assertEquals(new ComponentName("com.liveapps.wallpapers", "com.liveapps.wallpapers.receiver.AppWidget_4X1"),
                add.getParcelableExtra("extra_widget_componentname"));
        // The screen travels as a long extra. Index 1 of the cell array holds cellY (2) and index
        // 0 of the span array holds spanX (4).
        assertEquals(3L, add.getLongExtra("extra_widget_screen", -1));
        assertEquals(2, add.getIntArrayExtra("extra_widget_cell")[1]);
        assertEquals(4, add.getIntArrayExtra("extra_widget_span")[0]);
    }

    @Test
    public void toolboxShowsTheBatteryAndOpensItsTools() {
        // The drag layer is passed only to supply layout params, with attach set to false. The
        // toolbox is then added to the drag layer explicitly.
        View toolbox = LayoutInflater.from(launcher).inflate(R.layout.kk_toolbox_widget, launcher.getDragLayer(), false);
        launcher.getDragLayer().addView(toolbox);
        // A sticky broadcast is kept after it is sent, so a battery receiver registered later
        // still gets it. Level 15 of scale 100 should show "15%", and the charging status should
        // show the charging icon.
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals("15%", ((TextView) toolbox.findViewById(R.id.battery_percent_text)).getText().toString());
        assertEquals(View.VISIBLE, toolbox.findViewById(R.id.battery_charging).getVisibility());

        toolbox.findViewById(R.id.battery_view).performClick();
        // The click's result is expected only after Launcher.clickDelay milliseconds, so the
        // looper is advanced by exactly that much.
        ShadowLooper.idleMainLooper(Launcher.clickDelay, TimeUnit.MILLISECONDS);
        assertEquals(BatterySaverActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gaugeImageFollowsTheUseBandAndTheRecommendSlotHidesAnInstalledApp() {
        ShadowActivityManager am = shadowOf((ActivityManager) launcher.getSystemService(Context.ACTIVITY_SERVICE));
        long total = MemoryCleaner.getTotalMemory();
        ClearLoadingWidget widget = new ClearLoadingWidget(launcher);
        // availMem at six tenths means 40% is used and the gauge should show the "min" image. The
        // next case, one tenth available, means 90% is used and should show the "full" image.
        setAvailable(am, total * 6 / 10);
        // refreshProgress is called directly, so this widget is never attached to the drag layer.
        widget.refreshProgress();
        assertEquals(R.drawable.clip_loading_min, shadowOf(widget.progressImage.getDrawable()).getCreatedFromResId());
        setAvailable(am, total / 10);
        widget.refreshProgress();
        assertEquals(R.drawable.clip_loading_full, shadowOf(widget.progressImage.getDrawable()).getCreatedFromResId());

        // The recommended package is installed before the toolbox is inflated, and the toolbox's
        // last child is then expected to be GONE.
        PackageInfo booster = new PackageInfo();
        booster.packageName = "com.fastclean.speedbooster";
        shadowOf(launcher.getPackageManager()).installPackage(booster);
        android.view.ViewGroup toolbox = (android.view.ViewGroup) LayoutInflater.from(launcher)
                .inflate(R.layout.kk_toolbox_widget, launcher.getDragLayer(), false);
        assertEquals(View.GONE, toolbox.getChildAt(toolbox.getChildCount() - 1).getVisibility());
    }
}
