/*
 * Dialog button handler that logs a default-launcher event and then calls
 * LauncherSetting.setDefaultLauncher with the stored context; the clicked button index is not
 * read.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.lollilauncher.util.Slog;

final class DefaultLauncherDialogListener implements DialogInterface.OnClickListener {
    private final Context context;

    DefaultLauncherDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Slog.logEvent("default_launcher", "default_launcher1");
        LauncherSetting.setDefaultLauncher(this.context);
    }
}
