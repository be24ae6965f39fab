package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.theme.filter.ColorThemeSelector;
import com.welrovan.lollilauncher.theme.filter.base.BitmapFilter;

import java.util.HashMap;

/**
 * Icons of launchable activities at the launcher's icon size, kept by component.
 */
public class IconCache {

    private final Context context;
    private final PackageManager packageManager;
    private final HashMap<ComponentName, Bitmap> icons = new HashMap<ComponentName, Bitmap>();
    private final int iconSize;
    private Bitmap defaultIcon;

    public IconCache(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.iconSize = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
    }

    public synchronized Bitmap getIcon(ComponentName component, ResolveInfo info) {
        Bitmap icon = icons.get(component);
        if (icon == null) {
            Drawable drawable = info != null ? info.loadIcon(packageManager) : null;
            icon = drawable != null ? createIconBitmap(drawable) : getDefaultBitmap();
            icons.put(component, icon);
        }
        return icon;
    }

    public synchronized Bitmap getIcon(ComponentName component) {
        Bitmap icon = icons.get(component);
        if (icon != null) {
            return icon;
        }
        return getIcon(component, packageManager.resolveActivity(new Intent().setComponent(component), 0));
    }

    public Drawable getDefaultIcon() {
        return new BitmapDrawable(context.getResources(), getDefaultBitmap());
    }

    private Bitmap getDefaultBitmap() {
        if (defaultIcon == null) {
            defaultIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.ic_launcher_default), iconSize, iconSize, true);
        }
        return defaultIcon;
    }

    private Bitmap createIconBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, iconSize, iconSize);
        drawable.draw(canvas);
        // The colour theme, when it is the current theme, passes each icon through its filter.
        if ("com.welrovan.lollilauncher.colortheme".equals(SettingsPrefs.getCurrentTheme(context))) {
            BitmapFilter filter = new ColorThemeSelector(context).getFilter();
            if (filter != null) {
                bitmap = filter.apply(bitmap);
            }
        }
        return bitmap;
    }

    /** The icon of a resolved activity, as the sidebar's app rows show it. */
    public Drawable getIcon(ResolveInfo info) {
        return new BitmapDrawable(context.getResources(),
                getIcon(new ComponentName(info.activityInfo.packageName, info.activityInfo.name), info));
    }

    /** Drops the cached icons, so that they are drawn again (a new icon theme). */
    public synchronized void flush() {
        icons.clear();
    }
}
