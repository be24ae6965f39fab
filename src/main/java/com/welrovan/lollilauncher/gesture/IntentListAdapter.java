/*
 * Supplies the rows of one chooser tab. The constructor fills items from one of three sources: a
 * fixed list of built-in actions, the activities a query intent resolves to, or the launcher's own
 * app list. When hasDefaultItem is set, a synthetic default row sits at position 0 and each lookup
 * shifts the position down by one. That row reports id -1 and a null item and intent, which the
 * click listeners test for.
 */
package com.welrovan.lollilauncher.gesture;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.IconBitmapUtils;
import com.welrovan.lollilauncher.IconManager;
import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherModel;
import com.welrovan.lollilauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class IntentListAdapter extends BaseAdapter {
	final AppChooserActivity activity;
	/**
	 * Template copied by createIntentAt; it is null for the action list.
	 */
	private Intent intent;
	private PackageManager packageManager;
	/**
	 * True only for the built-in action list, where it both adds the default row and selects the
	 * fixed action items.
	 */
	boolean hasDefaultItem;
	/**
	 * AppItem rows, not counting the default row.
	 */
	ArrayList items;

	private IntentListAdapter(AppChooserActivity activity, Intent intent, boolean hasDefaultItem, boolean flag) {
		this.activity = activity;
		this.intent = intent;
		this.packageManager = this.activity.context.getPackageManager();
		this.hasDefaultItem = hasDefaultItem;
		this.items = new ArrayList();
		if (!hasDefaultItem) {
			if (!flag) {
				// Wraps each activity the intent resolves to as an AppItem with a bitmap icon, a
				// label and a component, then sorts by label.
				List list = this.packageManager.queryIntentActivities(intent, 0);
				int count = list.size();
				for (int idx = 0; idx < count; idx++) {
					ResolveInfo resolveinfo = (ResolveInfo) list.get(idx);
					AppItem item = new AppItem();
					item.setIcon(IconBitmapUtils.createIconBitmap(resolveinfo.loadIcon(this.packageManager), this.activity.context));
					item.title = resolveinfo.loadLabel(this.packageManager);
					item.componentName = new ComponentName(resolveinfo.activityInfo.packageName, resolveinfo.activityInfo.name);
					this.items.add(item);
				}
				Collections.sort(this.items, new LabelComparator(this));
			} else {
				// Clones the launcher model's app list, then filters and sorts the clone in the
				// launcher's app name order.
				this.items = ((ArrayList) IconManager.getInstance().getModel().allAppsList.data.clone());
				Launcher.filterApps(this.activity.context, this.items);
				Collections.sort(this.items, LauncherModel.getAppNameComparator());
			}
		} else {
			// API 16 and above get a different label for the cover widget action; its code, 14,
			// stays the same.
			if (Build.VERSION.SDK_INT >= 16)
				addAction(R.drawable.kk_action_open_cover_widget, R.string.kk_action_open_cover_widget, 14);
			else
				addAction(R.drawable.kk_action_open_cover_widget, R.string.kk_action_open_cover_widget_4_0, 14);
			// Each entry carries the action code that is stored when it is picked; recent apps,
			// for example, is 9.
			addAction(R.drawable.all_apps_button_icon, R.string.shortcut_appdrawer, 4);
			addAction(R.drawable.kk_action_system_setting, R.string.shortcut_system_settings, 2);
			addAction(R.drawable.kk_action_edit_mode, R.string.shortcut_edit_mode, 8);
			addAction(R.drawable.kk_action_toggle_notification_bar, R.string.shortcut_toggle_notificationbar, 10);
			addAction(R.drawable.kk_action_expand_notification_bar, R.string.shortcut_expand_notificationbar, 1);
			addAction(R.drawable.kk_action_recent_apps, R.string.shortcut_recent_apps, 9);
			addAction(R.drawable.kk_action_default_screen, R.string.shortcut_default_page, 5);
			addAction(R.drawable.kk_action_search, R.string.shortcut_search, 11);
			addAction(R.drawable.kk_action_voice, R.string.shortcut_voice, 12);
			addAction(R.drawable.kk_action_menu, R.string.shortcut_kk_menu, 13);
			addAction(R.mipmap.kk_setting, R.string.shortcut_settings, 3);
		}
	}

	// Delegates to the private constructor; the last parameter is ignored.
	IntentListAdapter(AppChooserActivity activity, Intent intent, boolean hasDefaultItem, boolean flag, byte unused) {
		this(activity, intent, hasDefaultItem, flag);
	}

	/**
	 * Adds a built-in action row from icon resource i, title string resource j and action code k;
	 * no component is assigned here.
	 */
	private void addAction(int i, int j, int k) {
		AppItem appitem = new AppItem();
		appitem.setIcon(IconBitmapUtils.createIconBitmap(activity.context.getResources().getDrawable(i), activity.context));
		appitem.title = activity.context.getResources().getString(j);
		appitem.action = k;
		items.add(appitem);
	}

	/**
	 * Returns a copy of the base intent aimed at the row's component, or null for the default row.
	 * For the shortcuts list this is an explicit CREATE_SHORTCUT intent for one creator.
	 */
	public final Intent createIntentAt(int position) {
		if (hasDefaultItem && position == 0) {
			return null;
		}
		Intent intent1 = new Intent(intent);
		ComponentName componentname = ((AppItem) items.get(position - (hasDefaultItem ? 1 : 0))).componentName;
		intent1.setComponent(componentname);
		return intent1;
	}

	/**
	 * Item count plus one for the default row when present, so the 12 built-in actions give 13
	 * rows.
	 */
	public final int getCount() {
		int i = items.size();
		int j;
		if (hasDefaultItem) {
			j = 1;
		} else {
			j = 0;
		}
		return j + i;
	}

	public final Object getItem(int position) {
		if (hasDefaultItem && position == 0) {
			return null;
		} else {
			Object obj = items.get(position - (hasDefaultItem ? 1 : 0));
			return obj;
		}
	}

	/**
	 * The default row gives -1. Other rows use the component's hash code, and if that throws, as
	 * it does on a null component, the id stays the position.
	 */
	public final long getItemId(int position) {
		long id = 0;
		if (hasDefaultItem && position == 0) {
			return -1;
		}
		id = position;
		try {
			Object obj = items.get(position - (hasDefaultItem ? 1 : 0));
			id = ((AppItem) obj).componentName.hashCode();
		} catch (Exception e) {
		}
		return id;
	}

	/**
	 * Reuses the recycled row view when one is given. The default row shows the default-action
	 * label with no icon; other rows show the item's title and icon bitmap.
	 */
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(activity.context).inflate(R.layout.list_item_intent, parent, false);
		}
		if (hasDefaultItem && position == 0) {
			((TextView) view.findViewById(android.R.id.text1)).setText(activity.getString(R.string.pref_guesture_action_default));
			((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(null);
		} else {
			AppItem appitem = (AppItem) items.get(position - (hasDefaultItem ? 1 : 0));
			((TextView) view.findViewById(android.R.id.text1)).setText(appitem.title);
			((ImageView) view.findViewById(android.R.id.icon)).setImageDrawable(new BitmapDrawable(appitem.getIcon(null)));
		}
		return view;
	}
}
