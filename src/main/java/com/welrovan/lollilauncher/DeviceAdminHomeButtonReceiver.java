package com.welrovan.lollilauncher;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device administrator that lets the home button or a desktop double tap turn the screen off
 * (force-lock); the gesture settings ask the user to activate it.
 */
public class DeviceAdminHomeButtonReceiver extends DeviceAdminReceiver {
}
