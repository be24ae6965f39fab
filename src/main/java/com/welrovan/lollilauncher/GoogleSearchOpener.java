/*
 * Action callback that opens search, first showing a one-time notice dialog when SettingsPrefs
 * asks for it. launchSearch prefers the Google search app's GOOGLE_SEARCH action when that package
 * has a launch intent. Otherwise it starts the system's global search activity.
 * Launcher.searchLaunched records success and gates the fallback, and every exception is caught
 * and dropped.
 */
package com.welrovan.lollilauncher;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class GoogleSearchOpener implements ActionCallback
{
    final Launcher launcher;
    
    GoogleSearchOpener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    final void launchSearch()
    {
        try
        {
            if (launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null)
            {
                final Intent i = new Intent();
                i.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                i.addCategory("android.intent.category.DEFAULT");
                i.addCategory("android.intent.category.BROWSABLE");

                try
                {
                    launcher.startActivity(i);
                    // Set only after startActivity returns, so an exception there leaves it
                    // unchanged and the fallback below can still run.
                    Launcher.searchLaunched = true;
                }
                catch (final Exception ex)
                {
                    // Ignore
                }
            }
            // Nothing in this method resets the static flag, so a true value left by an earlier
            // call also skips this branch.
            if (!Launcher.searchLaunched)
            {
                final SearchManager sm = (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
                final ComponentName cn = sm.getGlobalSearchActivity();
                final Intent i = new Intent();
                i.setComponent(cn);
                launcher.startActivity(i);
                Launcher.searchLaunched = true;
            }
        }
        catch (final Exception ex)
        {
            // Do nothing
        }
    }

    @Override
    public final void onDone()
    {
        if (SettingsPrefs.shouldShowSearchNotice(launcher))
        {
            final AlertDialog.Builder builder = new AlertDialog.Builder(launcher, R.style.HoloLightAlertDialog);
            builder.setTitle(R.string.notice)
            .setMessage(R.string.open_google_first_time_message)
            .setPositiveButton(R.string.got_it, new GoogleSearchDialogClickListener(this))
            .setCancelable(false);
            // The dialog is kept on the launcher. Since it cannot be cancelled, it is left through
            // the button, whose listener launches the search.
            launcher.searchNoticeDialog = builder.show();
            Launcher.access$2200(launcher);
        }
        else
        {
            launchSearch();
        }
    }
}
