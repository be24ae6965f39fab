/*
 * Confirmation screen for applying an icon theme package. onCreate reads the theme package,
 * display name and style from the launching intent and shows a dialog naming the theme. Cancel
 * closes the activity, while confirm goes through applyTheme, which posts ApplyThemeRunnable to
 * store the theme in SettingsPrefs and set the theme's wallpaper. packageName and appName are
 * package-private so that runnable can read them.
 */
package com.welrovan.lollilauncher.theme;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.welrovan.lollilauncher.LauncherApplication;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

public class IconThemeApplyActivity extends Activity {

	String packageName;
	String appName;
	private String style;
	AlertDialog.Builder dialogBuilder;

	/**
	 * The name comes from EXTRA_NAME if present, otherwise from the package's application label;
	 * packageName must already be set before this runs.
	 */
	private String resolveAppName(Intent intent) {
		String result = intent.getStringExtra("com.welrovan.lollilauncher.theme.EXTRA_NAME");
		if (result == null) {
			if (packageName != null) {
				PackageManager pm = getPackageManager();
				try {
					result = pm.getApplicationLabel(
							pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA))
							.toString();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		// Returns an empty string when there is no name extra and the label lookup is skipped or
		// fails, so the dialog message always gets a non-null name.
		return result != null ? result : "";
	}

	// Sets the wallpaper named by the theme package's "theme_wallpaper" string resource.
	static void applyThemeWallpaper(IconThemeApplyActivity activity, String themePackage) {
		try {
			final Resources resources = activity.createPackageContext(themePackage,
					Context.CONTEXT_IGNORE_SECURITY).getResources();
			final String name = "theme_wallpaper";
			// getIdentifier returns 0 when no resource matches, so a theme without theme_wallpaper
			// or without the named drawable leaves the wallpaper unchanged.
			final int nameId = resources.getIdentifier(name, "string", themePackage);
			if (nameId > 0) {
				final String imageName = resources.getString(nameId);
				final int drawableId = resources.getIdentifier(imageName, "drawable", themePackage);
				if (drawableId > 0) {
					AppUtils.setWallpaperFromResource(LauncherApplication.getAppContext(), resources,
							drawableId);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	protected final void applyTheme() {
		if (packageName != null) {
			// The Handler is bound to the thread that calls this, so the runnable runs later on
			// that thread's looper; nothing is posted when no package was given.
			Handler handler = new Handler();
			handler.post(new ApplyThemeRunnable(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			packageName = intent.getStringExtra("com.welrovan.lollilauncher.theme.EXTRA_PKG");
			appName = resolveAppName(intent);
			style = intent.getStringExtra("com.welrovan.lollilauncher.theme.EXTRA_STYLE");
		}

		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.icon_theme_apply_dialog_title);
		// The name is put into the message string resource, so appName must be resolved before the
		// dialog is built.
		dialogBuilder.setMessage(getString(R.string.icon_theme_apply_dialog_msg, appName));

		dialogBuilder.setNegativeButton(R.string.cancel, new ApplyCancelListener(this));
		dialogBuilder.setPositiveButton(R.string.confirm, new ApplyConfirmListener(this));
		dialogBuilder.show();
	}

	@Override
	protected void onDestroy() {
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
