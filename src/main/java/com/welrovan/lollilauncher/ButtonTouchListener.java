/*
 * Touch listener for the launcher's menu buttons. The add, wallpaper, widget, settings and kk
 * settings buttons forward each event to Launcher.onMenuButtonTouch. Any view this listener is
 * attached to gets a virtual-key haptic tap on ACTION_DOWN when the haptic setting is on.
 */
package com.welrovan.lollilauncher;

import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class ButtonTouchListener implements View.OnTouchListener
{
    final Launcher launcher;
    
    ButtonTouchListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        if ((v.getId() == R.id.add_button) || (v.getId() == R.id.wallpaper_button)
                    || (v.getId() == R.id.widget_button)
                    || (v.getId() == R.id.settings_button) || (v.getId() == R.id.kk_settings_button))
        {
            Launcher.onMenuButtonTouch(launcher, v, event);
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN && SettingsPrefs.isHapticFeedbackEnabled(launcher))
        {
            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        // Returning false leaves the event unconsumed, so click and long-click listeners still
        // fire.
        return false;
    }
}
