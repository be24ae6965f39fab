/*
 * Shuts the service down when the idle timer fires: it broadcasts a stop action, marks the service
 * as off in preferences, then stops it.
 */
package com.welrovan.kkscreenshot.service;

import android.content.Intent;

final class StopServiceTask implements Runnable {
    final ScreenShotService service;

    StopServiceTask(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public final void run() {

        Intent intent = new Intent(
                "com.welrovan.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE");
        this.service.sendBroadcast(intent);

        this.service.prefs.edit()
                .putBoolean(ScreenShotService.prefKey, false).commit();

        Intent stopIntent = new Intent(this.service,
                ScreenShotService.class);
        // stopService triggers onDestroy, which writes the same false flag again.
        this.service.stopService(stopIntent);
    }
}
