/*
 * Turns broadcasts into show, hide or toggle actions on the owning service's sidebar overlay and
 * its handle. Show and hide first check isShowing, so a repeated broadcast leaves the overlay as
 * it is. Screen-off is sent again as a hide-overlay broadcast, so it goes through the same hide
 * path.
 */
package com.welrovan.lollilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LauncherService$RecentsReceiver extends BroadcastReceiver {
 /**
  * Owning service. The receiver reads and writes its sidebarOverlay, sidebarConfig and
  * handleVisible fields directly.
  */
 final LauncherService service;

 public LauncherService$RecentsReceiver(LauncherService service) {
  this.service = service;
 }

 private void showOverlay() {
  this.service.sidebarOverlay.show();
 }

 /**
  * Package-visible so that the service can hide the overlay when the configuration changes.
  */
 final void hideOverlay() {
  this.service.sidebarOverlay.hide();
 }

 @Override
 public void onReceive(Context context, Intent intent) {
  final String action = intent.getAction();
  if (LauncherService.debugEnabled) {
   String str = "onReceive " + action;
  }

  if ("com.welrovan.lollilauncher.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
   if (!service.sidebarOverlay.isShowing()) {
    if (LauncherService.debugEnabled) {
     String str = "ACTION_SHOW_OVERLAY " + System.currentTimeMillis();
    }
    this.showOverlay();
   }
  } else if ("com.welrovan.lollilauncher.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
   if (service.sidebarOverlay.isShowing()) {
    this.hideOverlay();
   }
  } else if ("com.welrovan.lollilauncher.toucher.ACTION_HANDLE_SHOW".equals(action)) {
   // The flag records the request even when the handle is disabled in the config, so it holds the
   // last request and not what is drawn.
   service.handleVisible = true;
   if (service.sidebarConfig.handleEnabled)
    service.sidebarOverlay.getHandle().show();
  } else if ("com.welrovan.lollilauncher.toucher.ACTION_HANDLE_HIDE".equals(action)) {
   service.handleVisible = false;
   service.sidebarOverlay.getHandle().hide();
  } else if ("com.welrovan.lollilauncher.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
   if (service.sidebarOverlay.isShowing()) {
    this.hideOverlay();
   } else {
    this.showOverlay();
   }

  } else if (Intent.ACTION_SHUTDOWN.equals(action)) {
   // nothing to do on shutdown
  } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
   // Sent as a broadcast instead of calling hideOverlay. This receiver is registered for that
   // action, so the intent comes back here.
   service.sendBroadcast(new Intent("com.welrovan.lollilauncher.toucher.ACTION_HIDE_OVERLAY"));
  }
 }
}
