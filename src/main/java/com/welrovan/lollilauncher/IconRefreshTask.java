/*
 * Redraws badge-marked shortcut icons inside one container: run walks every child, keeps those
 * whose ItemInfo intent is a theme item (type "THEME") or a picks item (type "APPS"), and rebuilds
 * each icon from the icon cache with the launcher's scale, saturation and style settings. Any
 * other type value matches nothing, so the pass leaves all views unchanged.
 */
package com.welrovan.lollilauncher;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.BitmapCache;

final class IconRefreshTask implements Runnable {
	final Launcher launcher;
	private final boolean themed;
	private final String type;
	private final ViewGroup container;
	IconRefreshTask(Launcher l, ViewGroup c, String s, boolean b) {
		launcher = l;
		container = c;
		type = s;
		themed = b;
	}
	@Override
	public final void run() {
		final int N = container.getChildCount();
		for (int index = 0; index < N; index++) {
			final View child = container.getChildAt(index);
			Object tag = child.getTag();
			if (tag instanceof ItemInfo) {
				ItemInfo item = ((ItemInfo)tag);
				boolean check = false;
				if (TextUtils.equals(type, "THEME")) {
					check = Launcher.isThemeItem(item.intent);
				} else if (TextUtils.equals(type, "APPS")) {
					check = Launcher.isPicksItem(item.intent);
				}
				if (check) {
					BubbleTextView textView = ((BubbleTextView)child);
					// Only desktop items get the desktop scale; with a desktop scale of 1.2 the
					// cached icon is scaled by 1.2, elsewhere by 1.
					float factor = 1f;
					// desktop container
					if (item.container == -100L) {
						factor *= SettingsPrefs.getDesktopIconScale(launcher);
					}
					Bitmap icon = BitmapCache.scaleBitmap(item.getIcon(launcher.iconCache), factor);
					float saturationFactor = SettingsPrefs.getIconSaturation(launcher);
					// The saturation passed on is multiplied by the scale factor, so scale 1.2 and
					// saturation 0.5 give applyIconStyle 0.6.
					icon = IconBitmapUtils.applyIconStyle(launcher, icon, themed, factor*saturationFactor);
					textView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconDrawable(icon), null, null);
				}
			}
		}
	}
}
