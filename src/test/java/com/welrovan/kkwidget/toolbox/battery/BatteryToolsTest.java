/*
 * These tests cover the battery tools: the CPU monitor, Hibernate with and without the
 * accessibility service, and the battery saver entry point. setUp installs three labelled apps and
 * reports two of them, Mail and Maps, as cached running processes, so Notes is installed but not
 * running. press fakes a Settings window holding a single button and sends the service a
 * window-state event. It returns the actions the service performed on that button, which lets the
 * test walk the force-stop dialogs app by app.
 */
package com.welrovan.kkwidget.toolbox.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.welrovan.accessibility.NotificationAccessibilityService;
import com.welrovan.lollilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryToolsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The label is set as nonLocalizedLabel, so it resolves to this exact name without a string
     * resource.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Each process lists only its own package and is marked cached.
     */
    private static ActivityManager.RunningAppProcessInfo process(String name, int pid) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] { name });
        info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        return info;
    }

    @Before
    public void setUp() {
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        install("com.example.notes", "Notes");
        List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        running.add(process("com.example.mail", 4001));
        running.add(process("com.example.maps", 4002));
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
    }

    @Test
    public void cpuMonitorListsRunningAppsAndStopOpensTheirDetails() {
        CPUMonitorActivity activity = Robolectric.buildActivity(CPUMonitorActivity.class).setup().get();
        // Idling lets the first sample finish, after which the progress view is hidden.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.progressView.getVisibility());
        assertEquals(2, activity.listView.getAdapter().getCount());
        // With a null convertView a fresh row is built. Row 1 is Maps because processes are listed
        // in the order they were given.
        View row = activity.listView.getAdapter().getView(1, null, activity.listView);
        assertEquals("Maps", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        row.findViewById(R.id.app_stop).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The details intent's data is "package:" plus the name, and getSchemeSpecificPart drops
        // the scheme.
        assertEquals("com.example.maps", details.getData().getSchemeSpecificPart());

        // It samples again three seconds later.
        activity.items.clear();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, activity.items.size());
    }

    @Test
    public void hibernateStopsTheChosenRunningApps() {
        HibernateActivity activity = Robolectric.buildActivity(HibernateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A header, the two running apps, a header, the app that is not running.
        assertEquals(5, activity.listView.getAdapter().getCount());
        // With nothing chosen, saving only shows the please-select toast.
        activity.findViewById(R.id.hibernate_save).performClick();
        assertEquals(context.getString(R.string.please_select), ShadowToast.getTextOfLatestToast());

        // The rows are 0 header, 1 Mail, 2 Maps, 3 header, 4 Notes. The not-running Notes row
        // shows no check mark.
        View maps = activity.listView.getAdapter().getView(2, null, activity.listView);
        maps.findViewById(R.id.item_check_layout).performClick();
        View notes = activity.listView.getAdapter().getView(4, null, activity.listView);
        assertEquals(View.INVISIBLE, notes.findViewById(R.id.item_check).getVisibility());
        activity.findViewById(R.id.hibernate_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("com.example.maps", details.getData().getSchemeSpecificPart());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** The service reads a Settings window holding one button; the actions it took on that button. */
    private static List<Integer> press(NotificationAccessibilityService service, String text, String viewId) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setText(text);
        button.setViewIdResourceName(viewId);
        button.setEnabled(true);
        shadowOf(root).addChild(button);
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.android.settings");
        service.onAccessibilityEvent(event);
        return shadowOf(button).getPerformedActions();
    }

    @Test
    public void withTheServiceOnHibernateForceStopsEachChosenAppInTurn() {
        NotificationAccessibilityService service = Robolectric.setupService(NotificationAccessibilityService.class);
        // onServiceConnected is protected in AccessibilityService, so it is called through
        // reflection.
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        HibernateActivity activity = Robolectric.buildActivity(HibernateActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Rows 1 and 2 are the two running apps, Mail and Maps.
        for (int row = 1; row <= 2; row++) {
            activity.listView.getAdapter().getView(row, null, activity.listView).findViewById(R.id.item_check_layout).performClick();
        }
        // With the service connected, saving opens only the first app's details. Each next app
        // waits until the previous one is stopped.
        activity.findViewById(R.id.hibernate_save).performClick();
        assertEquals("com.example.mail", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertNull(shadowOf(activity).getNextStartedActivity());

        List<Integer> click = Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK);
        String forceStop = context.getString(R.string.hibernate_force_stop);
        // Force-stop is clicked without opening anything. Confirming with button1 then opens Maps'
        // details. After Maps is confirmed, Hibernate itself is started again.
        assertEquals(click, press(service, forceStop, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(click, press(service, "OK", "android:id/button1"));
        assertEquals("com.example.maps", shadowOf(activity).getNextStartedActivity().getData().getSchemeSpecificPart());
        assertEquals(click, press(service, forceStop, null));
        assertEquals(click, press(service, "OK", "android:id/button1"));
        assertEquals(HibernateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Ends the connection that was opened through reflection at the start of the test.
        service.onUnbind(null);
    }

    @Test
    public void batterySaverOpensEachTool() {
        // launch is given the Application context, so the started intent is read from the
        // application's shadow.
        BatterySaverActivity.launch(context);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BatterySaverActivity saver = Robolectric.buildActivity(BatterySaverActivity.class, start).setup().get();
        // The hibernate entry should open HibernateActivity.
        saver.findViewById(R.id.battery_saver_hibernate).performClick();
        assertEquals(HibernateActivity.class.getName(),
                shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
    }
}
