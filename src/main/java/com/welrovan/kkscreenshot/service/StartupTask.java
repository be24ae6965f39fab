package com.welrovan.kkscreenshot.service;

/** Opens the root shell that takeScreenshot writes its screencap command to. */
final class StartupTask implements Runnable {
    final ScreenShotService service;

    StartupTask(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            service.shellProcess = Runtime.getRuntime().exec("su", null, null);
        } catch (Exception e) {
            // No root: captures of other apps fail and clear isCapturing.
            e.printStackTrace();
        }
    }
}
