/*
 * Row of up to five recent-app slots, each an icon and a clickable frame, filled from a list of
 * ResolveInfo. refreshIcons clears every slot, then fills one slot for each of the first min(size,
 * 5) entries. Icons come from the shared IconCache first, then from the PackageManager, and last
 * from a placeholder. setApps swaps the list and redraws, and a tap launches the matching entry
 * and posts 4097 to the handler.
 */
package com.welrovan.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.lollilauncher.IconManager;
import com.welrovan.lollilauncher.IconCache;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RecentAppsLayout extends LinearLayout implements View.OnClickListener {

	private LinearLayout appLayout1;

	private LinearLayout appLayout2;

	private LinearLayout appLayout3;

	private LinearLayout appLayout4;

	private LinearLayout appLayout5;

	private ImageView appIcon1;

	private ImageView appIcon2;

	private ImageView appIcon3;

	private ImageView appIcon4;

	private ImageView appIcon5;

	private Context context;

	/**
	 * List order is slot order: entry 0 fills slot 1. setApps replaces the list without copying
	 * it.
	 */
	private ArrayList resolveInfos;

	private Handler handler;

	private View rootView;

    /**
     * Shared icon cache from IconManager. loadIcon fetches it again if it is null.
     */
    IconCache iconProvider;

	public RecentAppsLayout(Context context, ArrayList arrayList, Handler mHandler) {
		super(context);
		this.context = context;
		this.resolveInfos = arrayList;
		this.handler = mHandler;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater.inflate(R.layout.siding_bar_recentapps_childview_first, this);

		appLayout1 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout1);
		appLayout2 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout2);
		appLayout3 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout3);
		appLayout4 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout4);
		appLayout5 = (LinearLayout) rootView.findViewById(R.id.recent_app_layout5);

		appIcon1 = (ImageView) rootView.findViewById(R.id.recent_app_img1);
		appIcon2 = (ImageView) rootView.findViewById(R.id.recent_app_img2);
		appIcon3 = (ImageView) rootView.findViewById(R.id.recent_app_img3);
		appIcon4 = (ImageView) rootView.findViewById(R.id.recent_app_img4);
		appIcon5 = (ImageView) rootView.findViewById(R.id.recent_app_img5);

		appLayout5.setOnClickListener(this);
		appLayout4.setOnClickListener(this);
		appLayout3.setOnClickListener(this);
		appLayout2.setOnClickListener(this);
		appLayout1.setOnClickListener(this);


        iconProvider = IconManager.getInstance().getIconCache();
		refreshIcons();
	}

    /**
     * Tries the cache first, then the package's own icon, and swallows any error from the second.
     * It returns null for a null entry or when both fail, and the caller then uses the
     * placeholder.
     */
    @SuppressLint("NewApi")
    private Drawable loadIcon(ResolveInfo resolveInfo){

        if (resolveInfo == null)
            return null;

        if (iconProvider == null)
            iconProvider = IconManager.getInstance().getIconCache();

        Drawable icon = iconProvider.getIcon(resolveInfo);

        if (icon == null) {
            PackageManager pm = context.getPackageManager();
            try {
                icon = resolveInfo.loadIcon(pm);
            } catch (Exception e) {
            }
        }

        return icon;
    }

	/**
	 * Clearing first matters when the list shrinks: with five old apps and two new ones, slots 3
	 * to 5 end with no icon and cannot be clicked.
	 */
	private void refreshIcons() {
        applyIcon(this.appIcon5, null);
        applyIcon(this.appIcon4, null);
        applyIcon(this.appIcon3, null);
        applyIcon(this.appIcon2, null);
        applyIcon(this.appIcon1, null);
		this.appLayout5.setClickable(false);
		this.appLayout4.setClickable(false);
		this.appLayout3.setClickable(false);
		this.appLayout2.setClickable(false);
		this.appLayout1.setClickable(false);
		// Example: eight entries cap to 5 and enter at case 5. Three entries enter at case 3 and
		// continue through 2 and 1. With zero entries no case matches and every slot stays blank.
		int n = this.resolveInfos.size();
		if (n > 5)
			n = 5;

        Drawable placeholder = getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);

		// Cases fall through so that every slot up to n gets its icon
		switch (n) {
		case 5:
			this.appLayout5.setClickable(true);
            Drawable icon5 = loadIcon((ResolveInfo) this.resolveInfos.get(4));
            applyIconWithFallback(this.appIcon5, icon5, placeholder);
		case 4:
			this.appLayout4.setClickable(true);
            Drawable icon4 = loadIcon((ResolveInfo) this.resolveInfos.get(3));
            applyIconWithFallback(this.appIcon4, icon4, placeholder);
		case 3:
			this.appLayout3.setClickable(true);
            Drawable icon3 = loadIcon((ResolveInfo) this.resolveInfos.get(2));
            applyIconWithFallback(this.appIcon3, icon3, placeholder);
		case 2:
			this.appLayout2.setClickable(true);
            Drawable icon2 = loadIcon((ResolveInfo) this.resolveInfos.get(1));
            applyIconWithFallback(this.appIcon2, icon2, placeholder);
		case 1:
			this.appLayout1.setClickable(true);
            Drawable icon1 = loadIcon((ResolveInfo) this.resolveInfos.get(0));
            applyIconWithFallback(this.appIcon1, icon1, placeholder);
			break;
		}
	}

	/**
	 * Sets the drawable as the view's background, not its image. It uses setBackground on API 16
	 * and later and the older setter below that, and a null drawable clears the background.
	 */
	@SuppressLint("NewApi")
    private static void applyIcon(ImageView imageView, Drawable icon) {
        if (imageView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                imageView.setBackground(icon);
            else
                imageView.setBackgroundDrawable(icon);
        }
    }

    /**
     * Uses the fallback when the icon is null, when it is a BitmapDrawable whose bitmap was
     * recycled, or when applying it throws.
     */
    private static void applyIconWithFallback(ImageView imageView, Drawable loadedIcon, Drawable fallbackIcon) {
        if (imageView == null)
            return;

        try {
            if (loadedIcon != null) {
                if (loadedIcon instanceof BitmapDrawable) {
                    BitmapDrawable bitmapIcon = (BitmapDrawable) loadedIcon;
                    if (!bitmapIcon.getBitmap().isRecycled()) {
                        applyIcon(imageView, loadedIcon);
                    } else {
                        applyIcon(imageView, fallbackIcon);
                    }
                } else {
                    applyIcon(imageView, loadedIcon);
                }
            } else {
                applyIcon(imageView, fallbackIcon);
            }
        } catch (Exception e) {
            applyIcon(imageView, fallbackIcon);
        }
    }

	private void sendRefresh() {
		if (handler != null)
			this.handler.obtainMessage(4097).sendToTarget();
	}

	public final void setApps(ArrayList apps) {
		this.resolveInfos = apps;
		refreshIcons();
	}

	/**
	 * Each slot launches the entry at the same index. Errors are swallowed, and the refresh is
	 * sent only after a launch returns without throwing.
	 */
	@Override
	public void onClick(View v) {

		if (v == appLayout1) {
			try {
				AppUtils.launchApp(context,
						((ResolveInfo) this.resolveInfos.get(0)).activityInfo.packageName,
						((ResolveInfo) this.resolveInfos.get(0)).activityInfo.name);
				sendRefresh();
			} catch (Exception e) {
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "Recent1 + Fav");
		}
		if (v == appLayout2) {
			try {
				AppUtils.launchApp(context,
						((ResolveInfo) this.resolveInfos.get(1)).activityInfo.packageName,
						((ResolveInfo) this.resolveInfos.get(1)).activityInfo.name);
				sendRefresh();
			} catch (Exception e) {
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "Recent2 + Fav");
		}
		if (v == appLayout3) {
			try {
				AppUtils.launchApp(context,
						((ResolveInfo) this.resolveInfos.get(2)).activityInfo.packageName,
						((ResolveInfo) this.resolveInfos.get(2)).activityInfo.name);
				sendRefresh();
			} catch (Exception e) {
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "Recent3 + Fav");
		}
		if (v == appLayout4) {
			try {
				AppUtils.launchApp(context,
						((ResolveInfo) this.resolveInfos.get(3)).activityInfo.packageName,
						((ResolveInfo) this.resolveInfos.get(3)).activityInfo.name);
				sendRefresh();
			} catch (Exception e) {
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "Recent4 + Fav");
		}
		if (v == appLayout5) {
			try {
				AppUtils.launchApp(context,
						((ResolveInfo) this.resolveInfos.get(4)).activityInfo.packageName,
						((ResolveInfo) this.resolveInfos.get(4)).activityInfo.name);
				sendRefresh();
			} catch (Exception e) {
			}

			Map<String, String> map = new HashMap<String, String>();
			map.put("type", "Recent5 + Fav");
		}
	}
}
