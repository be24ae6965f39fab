package com.welrovan.lollilauncher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that lets the home button and a desktop double tap turn the screen
 * off (its policy: force-lock).
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
}
