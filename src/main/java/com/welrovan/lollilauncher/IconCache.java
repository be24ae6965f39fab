package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.theme.ColorThemeConfigActivity;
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
        // The colour theme, when it is the current theme, passes each icon through its filter and draws it in its shapes.
        if ("com.welrovan.lollilauncher.colortheme".equals(SettingsPrefs.getCurrentTheme(context))) {
            BitmapFilter filter = new ColorThemeSelector(context).getFilter();
            if (filter != null) {
                bitmap = filter.apply(bitmap);
            }
            bitmap = drawColorTheme(bitmap);
        }
        return bitmap;
    }

    /**
     * The colour theme's icon: its below shape filled with its colour (with random colour, each new icon takes the next
     * of the screen's preset colours, so each app has its own), the icon at its scale cut to its mask shape, and its
     * upon shape's outline.
     */
    private Bitmap drawColorTheme(Bitmap icon) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        Bitmap bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int[] colors = ColorThemeConfigActivity.PRESET_COLORS;
        paint.setColor(sp.getBoolean("pref_color_theme_color_random", false)
                ? colors[icons.size() % colors.length] : sp.getInt("pref_color_theme_color", -1));
        Path below = shape(sp.getString("pref_color_theme_below", "none"));
        if (below != null) {
            canvas.drawPath(below, paint);
        }
        float scale = sp.getFloat("pref_color_app_icon_scale", 0.85f);
        canvas.save();
        canvas.scale(scale, scale, iconSize / 2f, iconSize / 2f);
        Path mask = shape(sp.getString("pref_color_theme_mask", "none"));
        if (mask != null) {
            canvas.clipPath(mask);
        }
        canvas.drawBitmap(icon, 0, 0, null);
        canvas.restore();
        Path upon = shape(sp.getString("pref_color_theme_upon", "none"));
        if (upon != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(iconSize / 8f);
            canvas.drawPath(upon, paint);
        }
        return bitmap;
    }

    /** The shape a colour theme layer names, the icon's size: "circle" or "rounded" (a rounded square); null for "none". */
    private Path shape(String name) {
        Path path = new Path();
        if ("circle".equals(name)) {
            path.addCircle(iconSize / 2f, iconSize / 2f, iconSize / 2f, Path.Direction.CW);
        } else if ("rounded".equals(name)) {
            path.addRoundRect(new RectF(0, 0, iconSize, iconSize), iconSize / 5f, iconSize / 5f, Path.Direction.CW);
        } else {
            return null;
        }
        return path;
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
