/*
 * Tests for LauncherService that call onStartCommand directly with intents whose flags and
 * extra_tools_notify_operation value choose what it does. The results are read from the toolbar
 * notification with id 110, wifi state, toasts, started activities, the sidebar overlay's windows
 * and whether the service stopped itself. setUp makes AsyncTask work run inline, and send idles
 * the main looper after each command, so effects are in place when a call returns.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;


import com.welrovan.notificationtoolbar.NotificationToolbarMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class LauncherServiceTest {

    private Context context;
    private LauncherService service;

    @Before
    public void setUp() {
        // Running AsyncTask work on the calling thread means background work is done by the time
        // onStartCommand returns.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
        context = RuntimeEnvironment.getApplication();
        // Building through Robolectric's lifecycle runs onCreate before any command.
        service = Robolectric.buildService(LauncherService.class).create().get();
    }

    /**
     * The flags field carries selector values such as 200 or 300 rather than Intent flags. The
     * start mode is returned so callers can check it, and startId is always 1.
     */
    private int send(String action, int flags, int operation) {
        Intent intent = new Intent(action).setFlags(flags).putExtra("extra_tools_notify_operation", operation);
        int result = service.onStartCommand(intent, 0, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /**
     * Toolbar commands carry no flags; only the operation value differs.
     */
    private int toolbar(int operation) {
        return send("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR", 0, operation);
    }

    @Test
    public void theToolbarNotificationTogglesWifiBoostsAndGoesAway() {
        // An entry naming an app that is not installed is left out; the others keep their slots.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_notification_toolbar_items", "wifi;com.example.none/.Gone;boost").commit();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wifi starts off, so its state after operation 2 shows the command took effect.
        wifi.setWifiEnabled(false);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The settings checkbox starts the service, which posts the toolbar.
        LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
        android.preference.Preference box = setting.findPreference("pref_notification_toolbar");
        // Calls the checkbox listener as if it were ticked, and then reads the service intent it
        // starts.
        box.getOnPreferenceChangeListener().onPreferenceChange(box, true);
        Intent start = Shadows.shadowOf(setting).getNextStartedService();
        // The started intent must resolve to LauncherService before it is passed to the service by
        // hand.
        assertEquals(LauncherService.class.getName(), context.getPackageManager().resolveService(start, 0).serviceInfo.name);
        service.onStartCommand(start, 0, 1);
        assertNotNull(Shadows.shadowOf(nm).getNotification(110));

        // After operation 2, wifi must be on.
        toolbar(2);
        assertTrue(wifi.isWifiEnabled());

        toolbar(0);
        assertNotNull(ShadowToast.getTextOfLatestToast());

        toolbar(1);
        assertEquals(NotificationToolbarMoreActivity.class.getName(),
                Shadows.shadowOf(service).getNextStartedActivity().getComponent().getClassName());

        // Operation 101 must cancel notification 110 and stop the service.
        toolbar(101);
        assertNull(Shadows.shadowOf(nm).getNotification(110));
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theToolbarSwitchedOffWithTheTorchLitLeavesNoNotification() {
        // The flash feature is declared so that the torch item can be shown.
        Shadows.shadowOf(context.getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_FLASH, true);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_notification_toolbar_items", "torch").commit();
        LauncherSetting setting = LauncherSettingTest.open();
        LauncherSettingTest.click(setting, "pref_notification_toolbar");
        service.onStartCommand(Shadows.shadowOf(setting).getNextStartedService(), 0, 1);
        // Operation 4 is sent with the torch as the only item, so the second click below turns the
        // toolbar off with the torch on.
        toolbar(4);

        LauncherSettingTest.click(setting, "pref_notification_toolbar");
        service.onStartCommand(Shadows.shadowOf(setting).getNextStartedService(), 0, 1);
        // Even then, notification 110 must be gone.
        assertNull(Shadows.shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110));
    }

    @Test
    public void theFloatingSidebarFollowsTheToucherBroadcastsAndItsSettings() {
        // The sidebar colour is stored before the sidebar starts, so the window created later must
        // carry it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_side_bar_background_color", 0xffe53935).commit();
        // Selector 300 with no operation (-1) sets up the sidebar with its handle visible and the
        // overlay hidden.
        send("com.welrovan.lollilauncher.LauncherService.ACTION_SIDEBAR", 300, -1);
        assertFalse(service.sidebarOverlay.isShowing());
        assertEquals(View.VISIBLE, service.sidebarOverlay.getHandle().getVisibility());
        // The handle's alpha is 30 * 255 / 100 = 7650 / 100, which is 76 in integer division.
        assertEquals(30 * 255 / 100, service.sidebarOverlay.getHandle().getBackground().getAlpha());

        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.toucher.ACTION_SHOW_OVERLAY"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.sidebarOverlay.isShowing());
        // The most recently added window is expected to be the overlay, whose ColorDrawable
        // background is the stored colour.
        java.util.List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow
                .extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
        assertEquals(0xffe53935, ((android.graphics.drawable.ColorDrawable) windows.get(windows.size() - 1).getBackground()).getColor());
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.toucher.ACTION_TOGGLE_OVERLAY"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.sidebarOverlay.isShowing());

        // No command is sent, so hiding the handle relies on the service reacting to the
        // preference change.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("drag_handle_enable", false).commit();
        assertEquals(View.GONE, service.sidebarOverlay.getHandle().getVisibility());

        // Selector 301 must stop the service.
        send("com.welrovan.lollilauncher.LauncherService.ACTION_SIDEBAR", 301, -1);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void keepAliveHoldsTheServiceUntilReleased() {
        // Selector 200 must return START_STICKY and leave the service running, and selector 201
        // must stop it.
        assertEquals(Service.START_STICKY, send("com.welrovan.lollilauncher.LauncherService.ACTION_NOT_BE_KILL", 200, -1));
        assertFalse(Shadows.shadowOf(service).isStoppedBySelf());
        send("com.welrovan.lollilauncher.LauncherService.ACTION_NOT_BE_KILL", 201, -1);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
    }
}
