/*
 * Keeps the drag handle opacity in step with the transparent checkbox: a click saves 0 or 30
 * through SettingsPrefs and moves the opacity slider to match.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class HandleTransparentClickListener implements Preference.OnPreferenceClickListener
{
  final SidebarEverywherePrefActivity activity;

  HandleTransparentClickListener(SidebarEverywherePrefActivity paramSidebarEverywherePrefActivity)
  {
    this.activity = paramSidebarEverywherePrefActivity;
  }

  public final boolean onPreferenceClick(Preference preference)
  {
    // A transparent handle has zero opacity, otherwise the default of 30
    int i;
    // The framework toggles the checkbox before it calls this listener, so isChecked returns the
    // new state.
    if (activity.handleTransparentPref.isChecked())
    {
        i = 0;
    }
    else
    {
        i = 30;
    }
    SettingsPrefs.setDragHandleOpacity(activity, i);
    if (activity.handleOpacityPref != null)
    {
    	activity.handleOpacityPref.setProgress(i);
    }
    return false;
  }
}
