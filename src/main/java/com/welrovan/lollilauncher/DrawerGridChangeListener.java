/*
 * Applies a drawer size preset chosen from a list. It reads the default portrait and landscape row
 * and column counts, adjusts them for the preset, then writes the scale ratios, compact flag and
 * grid sizes to SettingsPrefs. The same values are mirrored into LauncherSetting's drawerGrid and
 * into the preference summaries.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class DrawerGridChangeListener implements Preference.OnPreferenceChangeListener
{

	private final LauncherSetting setting;

	DrawerGridChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}

	/**
	 * Persists and displays one preset; drawerRatioPref and drawerLandRatioPref are used without a
	 * null check, so both must exist before this runs, while the other preferences are optional.
	 */
	private void applyDrawerGridSettings(Context context,float adjustRatio, float adjustLandRatio, boolean enable, int rowPort, int columnPort, int rowLand,
		int columnLand)
	{
		SettingsPrefs.setDrawerRatio(context, adjustRatio );
		SettingsPrefs.setDrawerLandRatio(context, adjustLandRatio);
		// The summary shows the ratio as a truncated whole percent, so 1.235 is shown as 123%.
		setting.drawerRatioPref.setSummary(new StringBuilder(String.valueOf((int)(adjustRatio * 100f))).append("%").toString());
		setting.drawerLandRatioPref.setSummary(new StringBuilder(String.valueOf((int)(adjustLandRatio * 100f))).append("%").toString());
		SettingsPrefs.setDrawerCompactEnabled(context, enable);
		if(setting.drawerCompactPref != null)
		{
			setting.drawerCompactPref.setChecked(enable);
		}
		setting.drawerGrid.drawerRows = rowPort;
		setting.drawerGrid.drawerColumns = columnPort;
		SettingsPrefs.setDrawerRowSize(context, rowPort);
		SettingsPrefs.setDrawerColumnSize(context, columnPort);
		if(setting.drawerGridPref != null)
		{
			// The summary reads rows x columns, for example 5 x 4.
			setting.drawerGridPref.setSummary(new StringBuilder(String.valueOf(rowPort)).append(" x ").append(columnPort).toString());
		}
		setting.drawerGrid.drawerLandRows = rowLand;
		setting.drawerGrid.drawerLandColumns = columnLand;
		SettingsPrefs.setDrawerLandRowSize(context, rowLand);
		SettingsPrefs.setDrawerLandColumnSize(context, columnLand);
		if(setting.drawerLandGridPref != null)
		{
			setting.drawerLandGridPref.setSummary(new StringBuilder(String.valueOf(rowLand)).append(" x ").append(columnLand).toString());
		}
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj)
	{
		LauncherSetting.onPreferenceChanged(preference, obj);
		int option = Integer.parseInt((String)obj);
		// Presets always start from the default sizes, not the current ones, so choosing a preset
		// repeatedly doesn't keep growing or shrinking the grid.
		int columnPort = SettingsPrefs.getDefaultSize(setting, "pref_drawer_grid_cloumn_sizepref_default_size");
		int columnLand = SettingsPrefs.getDefaultSize(setting, "pref_drawer_landscape_grid_cloumn_sizepref_default_size");
		int rowPort = SettingsPrefs.getDefaultSize(setting, "pref_drawer_grid_row_sizepref_default_size");
		int rowLand = SettingsPrefs.getDefaultSize(setting, "pref_drawer_landscape_grid_row_sizepref_default_size");
		// Each option scales the drawer and adjusts the default grid size
		switch(option)
		{
			// Option 0 adds a column in both orientations, scales to 0.8 and 0.9 and turns compact
			// mode on; a default portrait grid of 5 x 4 becomes 5 x 5.
			case 0:
				columnPort++;
				columnLand++;
				applyDrawerGridSettings(setting, 0.8f, 0.9f, true, rowPort, columnPort, rowLand, columnLand);
				break;
			case 1:
				applyDrawerGridSettings(setting, 1.0f, 1.0f, false, rowPort, columnPort, rowLand, columnLand);
				break;
			// Option 2 removes only one landscape column and keeps the portrait grid at its
			// default.
			case 2:
				columnLand--;
				applyDrawerGridSettings(setting, 1.235f, 1.235f, false, rowPort, columnPort, rowLand, columnLand);
				break;
			// Option 3 removes a row and a column in both orientations, so a default of 5 x 4
			// becomes 4 x 3.
			case 3:
				rowPort--;
				columnPort--;
				rowLand--;
				columnLand--;
				applyDrawerGridSettings(setting, 1.4f, 1.4f, false, rowPort, columnPort, rowLand, columnLand);
				break;
			// Other values change nothing here but are still accepted and persisted.
			default:
				break;
		}
		return true;
	}
}
