/*
 * Click listener that closes the launcher menu only while launcher.menuShowing is true, so a tap
 * while the menu is hidden does nothing.
 */
package com.welrovan.lollilauncher;

import android.view.View;

final class MenuCloseClickListener implements View.OnClickListener
{
    final Launcher launcher;
    
    MenuCloseClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        if (launcher.menuShowing)
        {
            launcher.closeMenu();
        }
    }
}
