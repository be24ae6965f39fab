/*
 * Handler bound to a ThemeInstalledView whose handleMessage only defers to the base Handler, so
 * messages posted to it trigger nothing here.
 */
package com.welrovan.lollilauncher.theme.store;

import android.os.Handler;
import android.os.Message;

final class ThemeInstalledHandler extends Handler {
    final ThemeInstalledView view;
    ThemeInstalledHandler(ThemeInstalledView themeinstalledview) {
        view = themeinstalledview;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
