/*
 * Tests MemoryCleanerWidget against a faked activity manager, using one cached background process
 * and memory figures set through setAvailable. The widget's bar shows used memory as a percentage
 * and stores the used fraction under "progress". Tapping fast clean runs off the main thread,
 * stops the background package and reports the freed megabytes in a toast.
 */
package com.welrovan.kkwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CleanerWidgetTest {

    private Activity host;
    private ShadowActivityManager activityManager;
    private long total;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        activityManager = shadowOf((ActivityManager) host.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.RunningAppProcessInfo mail = new ActivityManager.RunningAppProcessInfo(
                "com.example.mail", 4001, new String[] { "com.example.mail" });
        // IMPORTANCE_CACHED makes mail a background process; the test expects it to be the package
        // that gets stopped.
        mail.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        activityManager.setProcesses(Collections.singletonList(mail));
        // Takes total from MemoryCleaner so the faked memory info agrees with what the widget
        // computes from.
        total = MemoryCleaner.getTotalMemory();
        // A quarter free means 75% used, which the bar should show as 75 and store as 0.75.
        setAvailable(total / 4);
    }

    private void setAvailable(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = bytes;
        info.totalMem = total;
        activityManager.setMemoryInfo(info);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 1000 rounds of a 10 ms sleep plus a looper run, about 10 s in all, while the
        // clean works off the main thread.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void cleanerBarShowsUseAndATapFreesMemory() throws InterruptedException {
        final MemoryCleanerWidget widget = new MemoryCleanerWidget(host);
        host.setContentView(widget);
        assertEquals(75, widget.progressBar.getProgress());
        assertEquals(0.75f, host.getSharedPreferences("cleanup_widget_pref", 0).getFloat("progress", 0), 0.01f);

        // The background app's memory comes back once it is stopped.
        setAvailable(total / 2);
        widget.findViewById(R.id.part_fastclean).performClick();
        waitFor(() -> !widget.cleaning);
        // Runs the messages posted up to three seconds ahead, so a delayed bar update and toast
        // have appeared.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals("com.example.mail", activityManager.getBackgroundPackage());
        assertEquals(50, widget.progressBar.getProgress());
        // Used MB before the clean minus used MB after. With 4 GiB total: 3072 - 2048 = 1024 MB.
        long freedMb = ((total - total / 4) >> 20) - ((total - total / 2) >> 20);
        assertEquals(host.getString(R.string.cleaner_widget_toast_have_release, (int) freedMb),
                ShadowToast.getTextOfLatestToast());
    }
}
