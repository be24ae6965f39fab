/*
 * Runnable posted by SettingsButtonLongClickListener after the click delay. When run, it opens the
 * system settings through StatusBarUtils, using the launcher as the context.
 */
package com.welrovan.lollilauncher;

import android.content.Context;

import com.welrovan.lollilauncher.util.StatusBarUtils;

final class SettingsButtonDelayedRunnable implements Runnable
{
    final SettingsButtonLongClickListener listener;
    
    SettingsButtonDelayedRunnable(final SettingsButtonLongClickListener ls)
    {
        super();
        this.listener = ls;
    }

    @Override
    public final void run()
    {
        StatusBarUtils.openSettings((Context) listener.launcher);
    }
}
