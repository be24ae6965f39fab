/*
 * Positive-button handler of the first-time search notice. It records the notice as shown, tells
 * the launcher it was accepted, then runs the owning opener's search launch.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class GoogleSearchDialogClickListener implements DialogInterface.OnClickListener
{
    final GoogleSearchOpener opener;
    
    GoogleSearchDialogClickListener(final GoogleSearchOpener googls)
    {
        super();
        this.opener = googls;
    }

    @Override
    public final void onClick(final DialogInterface di, final int which)
    {
        SettingsPrefs.setSearchNoticeShown(opener.launcher);
        opener.launcher.onSearchNoticeAccepted();
        opener.launchSearch();
    }
}
