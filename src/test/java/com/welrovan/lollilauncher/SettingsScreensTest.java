package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.setting.pref.DesktopScreenManagementPrefActivity;
import com.welrovan.lollilauncher.setting.pref.GestureAndButtonsPrefActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    static <T extends PreferenceActivity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void click(PreferenceActivity activity, String key) {
        activity.findPreference(key).performClick(activity.getPreferenceScreen());
    }

    @Test
    public void gestureSummariesShowTheChosenActionOrApp() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs.putString(context, "pref_guesture_swipe_up", "6");
        SettingsPrefs.putString(context, "pref_guesture_swipe_up_string", "com.example.mail;com.example.mail.Inbox;Mail;");
        SettingsPrefs.putString(context, "pref_guesture_swipe_down", "4");
        GestureAndButtonsPrefActivity screen = open(GestureAndButtonsPrefActivity.class);

        assertEquals("Mail", screen.findPreference("pref_guesture_swipe_up").getSummary());
        assertEquals("App drawer", screen.findPreference("pref_guesture_swipe_down").getSummary());
        click(screen, "pref_guesture_swipe_down");
        Intent picker = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("com.welrovan.lollilauncher.gesture.AppChooserActivity", picker.getComponent().getClassName());
    }

    @Test
    public void homeButtonScreenOffAsksForDeviceAdminAndIsCheckedOnlyWhenGranted() {
        GestureAndButtonsPrefActivity screen = open(GestureAndButtonsPrefActivity.class);
        click(screen, "pref_guesture_home_button_to_turn_off_screen");
        CheckBoxPreference box = (CheckBoxPreference) screen.findPreference("pref_guesture_home_button_to_turn_off_screen");
        assertFalse(box.isChecked());
        LauncherSettingTest.ok((AlertDialog) ShadowAlertDialog.getLatestDialog());

        ShadowActivity.IntentForResult request = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        assertEquals(new ComponentName(screen, DeviceAdminHomeButtonReceiver.class),
                request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
        Shadows.shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(box.isChecked());
        Shadows.shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(box.isChecked());
    }

    @Test
    public void desktopScreenManagementLocksTheDesktopAndExplainsAddingPages() {
        Context context = RuntimeEnvironment.getApplication();
        SettingsPrefs.setSwitchState(context, true);
        LauncherSetting setting = LauncherSettingTest.open();
        LauncherSettingTest.click(setting, "pref_desktop_screen_management");
        Intent started = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(DesktopScreenManagementPrefActivity.class.getName(), started.getComponent().getClassName());

        DesktopScreenManagementPrefActivity screen = Robolectric.buildActivity(DesktopScreenManagementPrefActivity.class,
                started).setup().get();
        click(screen, "pref_desktop_lock_desktop");
        assertTrue(SettingsPrefs.isDesktopLocked(context));
        assertFalse(SettingsPrefs.isToggleOn(context));
        click(screen, "pref_destop_how_to_add_desktop");
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
    }
}
