/*
 * Routes launcher-wide broadcasts to the Launcher it was built with: onReceive reads the action
 * string and runs one branch, which mostly calls into Launcher, LauncherModel or SettingsPrefs,
 * while getFilter supplies the matching IntentFilter. Branches share state through static Launcher
 * fields such as workspace, folderInfos, badge flags and unread counts, and through shared
 * preferences. Some branches also write stored data: folder items to the model database, gesture
 * widget ids to preferences, ad icons to the Favorites table. The ad-refresh branch re-arms itself
 * through AlarmManager with its own action.
 */
package com.welrovan.lollilauncher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.ad.AdConfigHelper;
import com.welrovan.ad.BatMobiAdService;
import com.welrovan.ad.DynBatMobiAdService;
import com.welrovan.lollilauncher.drawer.DrawerSoftManager;
import com.welrovan.lollilauncher.hide.ChoseCustomItemActivity;
import com.welrovan.lollilauncher.locker.UnlockPatternActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;
import com.welrovan.lollilauncher.theme.store.config.ThemeConfigService;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.util.BitmapCache;
import com.welrovan.slidingmenu.BrightnessHelper;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class LauncherActionReceiver extends BroadcastReceiver {
	final Launcher launcher;
	LauncherActionReceiver(Launcher l) {
		this.launcher = l;
	}

	/** Every action onReceive handles. */
	static IntentFilter getFilter() {
		// The system wallpaper-changed action is the only one not under the app's own prefix.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		for (String action : new String[] { "ACTION_DRAWER_ADD_FOLDER_EVENT", "ACTION_TOUCHER_ADD_FAVORITE_APPS",
				"ACTION_TOUCHER_CHANGE_BRIGHTNESS", "ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS", "ACTION_HIDE_APPS_CHANGE",
				"ACTION_GESTURE_COVER_WIDGET_EVENT", "ACTION_ADD_CUSTOM_WIDGET_EVENT",
				"ACTION_SCREEN_SHOT_MYACTIVITY_EVENT", "ACTION_APPLY_THEME", "ACTION_COLOR_THEME_SETTING",
				"ACTION_KIDZONE_ACTIVITY", "ACTION_KIDZONE_FINISH", "ACTION_UNLOCK_GUEST_MODE",
				"ACTION_HIDE_LAUNCHER_VIEW", "ACTION_ACTIVITY_BATTERY_SAVER", "ACTION_UPDATE_UNREAD",
				"ACTION_UNREAD_UPDATE_APP", "ACTION_KK_THEME_ICON_CHANGE", "ACTION_KK_PICKS_ICON_CHANGE",
				"ACTION_KKTOOL_SELECT", "ACTION_GROUPS_CHANGE", "ACTION_ALL_APPS", "ACTION_SHOW_TEACHING_VIEW",
				"ACTION_UPDATA_DRAWER_SOFT", "ACTION_UPDATA_BATMOBIAD", "dyn_ad_updata", "dyn_adchange_action",
				"updata_ad_icon_action", "CHECK_GAME_UPDATE_ACTION", "UPDATA_GAME_FOLDER_ACTION",
				"DU_SPEED_ACTION" }) {
			// Each short name gets the package prefix so it equals the full action strings
			// compared in onReceive; a new action needs an entry here and a branch there.
			filter.addAction("com.welrovan.lollilauncher." + action);
		}
		return filter;
	}

	@SuppressWarnings("unused")
	@Override
	public final void onReceive(Context context, Intent intent) {
		// A null intent is ignored.
		if (intent != null) {
			String action = intent.getAction();
			if (TextUtils.equals(action, "com.welrovan.lollilauncher.ACTION_DRAWER_ADD_FOLDER_EVENT")) {
				// The intent must carry the component list; null entries are skipped, and each
				// remaining app takes its title from the model's label.
				ArrayList<ComponentName> cns = intent.getParcelableArrayListExtra("intent_key_apps");
				String folderName = intent.getStringExtra("intent_key_title");
				ArrayList<ItemInfo> finalItems = new ArrayList<ItemInfo>();
				for (ComponentName cn : cns) {
					if (cn != null) {
						ItemInfo info = new ItemInfo(cn, launcher.iconCache);
						info.title = launcher.model.labelOf(info.intent);
						finalItems.add(info);
					}
				}
				int len = finalItems.size();
				// An empty list creates no folder, and a null result from createFolder aborts
				// before anything is written.
				if (len > 0) {
					FolderInfo folderInfo = launcher.createFolder(folderName);
					if (folderInfo == null) {
						return;
					}
					// Folder grid width grows with the number of apps
					int size = 4;
					if (len < 5) {
						size = 2;
					} else if (len < 10) {
						size = 3;
					}
					for (int i = 0; i < len; i++) {
						// Items fill y first and then move to the next x: with 7 apps size is 3,
						// so item 4 lands at x 1, y 1.
						int x = (int) Math.floor(i / size);
						int y = i % size;
						ItemInfo info = finalItems.get(i);
						// Each item is written to the database under the new folder's id before it
						// joins the in-memory folder, and the folder is published in
						// LauncherModel.folders once all items are in.
						LauncherModel.addItemToDatabase(launcher, info, folderInfo.id, 0, x, y);
						folderInfo.add(info);
					}
					LauncherModel.folders.put(folderInfo.id, folderInfo);
					// With the refresh extra the whole all-apps view reloads; otherwise only the
					// added components go to refreshApps, with an empty second list.
					boolean refresh = intent.getBooleanExtra("extra_refresh_allapps_view", false);
					if (refresh) {
						launcher.refreshAllAppsView();
					} else {
						launcher.appsView.refreshApps(cns, new ArrayList<ComponentName>());
					}
				}
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_TOUCHER_ADD_FAVORITE_APPS")) {
				String packages = intent.getStringExtra("extra_toucher_add_favorite_apps_strings");
				// The package string is parsed into component names that preselect the chooser,
				// opened with request code 51 and the favorite-apps title.
				ArrayList<ComponentName> apps = AppUtils.parseComponentNames(packages);
				ChoseAppsActivity.start(launcher, apps, launcher.getString(R.string.sidebar_favorite_app_title),
						51);
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_TOUCHER_CHANGE_BRIGHTNESS")) {
				// A missing progress extra passes -1 to BrightnessHelper.
				int cBrightness = intent.getIntExtra("extra_change_brightness_progress", -1);
				BrightnessHelper.setBrightness(cBrightness, launcher);
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS")) {
				// Same extra as the change action, but routed to updateBrightness instead of
				// setBrightness.
				int cBrightness = intent.getIntExtra("extra_change_brightness_progress", -1);
				BrightnessHelper.updateBrightness(cBrightness, launcher);
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_HIDE_APPS_CHANGE")) {
				ArrayList<Integer> foldersIds = intent
						.getIntegerArrayListExtra("extra_hide_apps_change_folder_ids");
				// No folder ids means no work; otherwise the contents list must be at least as
				// long, because entry i holds the new contents for folder id i.
				if (foldersIds == null || foldersIds.size() == 0) {
					return;
				}
				ArrayList foldersItems = intent
						.getParcelableArrayListExtra("extra_hide_apps_change_folder_contents");
				for (int i = 0; i < foldersIds.size(); i++) {
					FolderInfo folderInfo = LauncherModel.getFolderById(foldersIds.get(i));
					launcher.updateFolderContents(folderInfo, (List) foldersItems.get(i), false);
				}
			} else if (action.equals(Intent.ACTION_WALLPAPER_CHANGED)) {
				// The stored wallpaper color is reset to 0xffffff before the launcher reacts to
				// the new wallpaper.
				SettingsPrefs.setWallpaperColor(launcher, 0xffffff);
				launcher.onWallpaperChanged();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_GESTURE_COVER_WIDGET_EVENT")) {
				ComponentName cn = intent.getParcelableExtra("extra_widget_componentname");
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(launcher);
				// Stored as "component:widgetId;" entries
				String data = sp.getString("KEY_GESTURE_WIDGET_CN_ID", "");
				String cnString = cn.flattenToString();
				// The indexOf test is only a substring check; just an exact component match among
				// the parsed entries deletes anything.
				if (data.indexOf(cnString) >= 0) {
					int id = -1;
					StringBuilder remainder = new StringBuilder();
					String[] infos = data.split(";");
					for (int i = 0; i < infos.length; i++) {
						String[] strs = infos[i].split(":");
						// Entries that do not split into exactly two parts are left out of the
						// rewritten string.
						if (strs.length == 2) {
							String innerCn = strs[0];
							if (!innerCn.equals(cnString)) {
								remainder.append(infos[i]);
								remainder.append(";");
							} else {
								// Each matching entry frees its widget id in the host and drops it
								// from boundWidgetIds; a non-numeric id throws
								// NumberFormatException.
								id = Integer.parseInt(strs[1]);
								launcher.getAppWidgetHost().deleteAppWidgetId(id);
								launcher.boundWidgetIds.remove(Integer.valueOf(id));
							}
						}
					}
					// commit writes the remaining entries synchronously, so the removed component
					// no longer appears in the stored list.
					sp.edit().putString("KEY_GESTURE_WIDGET_CN_ID", remainder.toString()).commit();
				}
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_ADD_CUSTOM_WIDGET_EVENT")) {
				ComponentName cn = intent.getParcelableExtra("extra_widget_componentname");
				if (cn != null) {
					// Providers are looked up by package, then matched by their full component
					// string.
					List<AppWidgetProviderInfo> providers = (List<AppWidgetProviderInfo>) LauncherModel.widgetProviders
							.get(cn.getPackageName());
					if (providers != null) {
						for (AppWidgetProviderInfo info : providers) {
							if (TextUtils.equals(cn.toString(), info.provider.toString())) {
								ProviderEntry provider = new ProviderEntry(info);
								int[] cell;
								int[] span;
								long screen = intent.getLongExtra("extra_widget_screen", -1L);
								cell = intent.getIntArrayExtra("extra_widget_cell");
								span = intent.getIntArrayExtra("extra_widget_span");
								// The widget is added only with a screen id and two-element cell
								// and span arrays; the first matching provider ends the search
								// either way.
								if (screen != -1L && span.length == 2 && cell.length == 2) {
									// prepareToAddWidget runs before pendingWidgetCell is set, and
									// -100L is the desktop container id also checked in
									// IconRefreshTask.
									launcher.prepareToAddWidget();
									launcher.pendingWidgetCell = cell;
									launcher.addAppWidget(provider, -100L, screen, cell, span);
								}
								break;
							}
						}
					}
					// When the launcher is not on screen the widget's package is launched, whether
					// or not a widget was added.
					if (!launcher.launcherVisible) {
						AppUtils.launchApp(launcher, cn.getPackageName());
					}
				}
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_SCREEN_SHOT_MYACTIVITY_EVENT")) {
				launcher.takeScreenShot();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_APPLY_THEME")) {
				String pkg = intent.getStringExtra("EXTRA_THEME_PKG");
				String name = intent.getStringExtra("EXTRA_THEME_NAME");
				// Package and name are stored before applyColorTheme so it reads the new theme.
				SettingsPrefs.setThemePackageName(launcher, pkg);
				SettingsPrefs.setThemeName(launcher, name);
				launcher.applyColorTheme();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_COLOR_THEME_SETTING")) {
				boolean prefChange = intent.getBooleanExtra("EXTRA_PREF_CHANGE", false);
				if (prefChange) {
					SettingsPrefs.setThemePackageName(launcher, "com.welrovan.lollilauncher");
				}
				SettingsPrefs.setThemePackageName(launcher, "com.welrovan.lollilauncher.colortheme");
				SettingsPrefs.setThemeName(launcher, launcher.getString(R.string.android_color_theme));
				launcher.applyColorTheme();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_KIDZONE_ACTIVITY")) {
				launcher.inKidZone = true;
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_KIDZONE_FINISH")) {
				launcher.inKidZone = false;
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_UNLOCK_GUEST_MODE")) {
				// The launcher's own package is launched first, then the branch chooses between
				// unlocking and entering guest mode directly.
				AppUtils.launchApp(launcher, "com.welrovan.lollilauncher");
				String pattern = SettingsPrefs.getUnlockPattern(launcher);
				// With a stored pattern the unlock screen opens, with code 1106 when already in
				// guest mode and 1105 otherwise; with none, guest mode starts at once.
				if (pattern != null && !pattern.isEmpty()) {
					if (Launcher.isGuestMode) {
						UnlockPatternActivity.start(launcher, 1106, null, null);
					} else {
						UnlockPatternActivity.start(launcher, 1105, null, null);
					}

					HashMap<String, String> params = new HashMap<String, String>();
					params.put("type", "guestModeClickHasSetPassword");
					launcher.getApplicationContext();
				} else {
					launcher.enterGuestMode();
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("type", "guestModeClickNotSetPassword");
					launcher.getApplicationContext();
				}
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_HIDE_LAUNCHER_VIEW")) {
				// Launcher views are hidden, then the root launcher view is made invisible while
				// still keeping its layout space.
				launcher.hideLauncherViews();
				launcher.launcherView.setVisibility(View.INVISIBLE);
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_ACTIVITY_BATTERY_SAVER")) {
				launcher.startBatterySaver();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_UPDATE_UNREAD")) {
				// Counts and their strings are copied from preferences into static Launcher fields
				// before updateUnreadViews runs.
				Launcher.missedCallString = SettingsPrefs.getPrefString(launcher, "pref_more_missed_call_count_string");
				Launcher.missedCallCount = SettingsPrefs.getMissedCallCount(launcher);
				Launcher.unreadSmsString = SettingsPrefs.getPrefString(launcher, "pref_more_unread_sms_count_string");
				Launcher.unreadSmsCount = SettingsPrefs.getUnreadSmsCount(launcher);
				launcher.updateUnreadViews();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_UNREAD_UPDATE_APP")) {
				String cn = intent.getStringExtra("extra_app_componentname");
				// The extra is a component string naming the one app whose unread badge is
				// updated.
				launcher.updateUnreadForApp(cn);
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_KK_THEME_ICON_CHANGE")) {
				boolean isTheme = ThemeConfigService.hasThemeNew(launcher);
				// Icons are refreshed only when the badge state flips; "THEME" and "APPS" are the
				// same type keys IconRefreshTask compares.
				if (Launcher.showThemeBadge != isTheme) {
					Launcher.showThemeBadge = isTheme;
					launcher.refreshMarkedIcons(Launcher.showThemeBadge, "THEME");
				}
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_KK_PICKS_ICON_CHANGE")) {
				boolean isPick = AppPicksConfigService.hasNewPicks(launcher);
				if (Launcher.showPicksBadge != isPick) {
					Launcher.showPicksBadge = isPick;
					launcher.refreshMarkedIcons(Launcher.showPicksBadge, "APPS");
				}
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_KKTOOL_SELECT")) {
				// Opens the item chooser with the stored KK tools items and the tools title.
				ChoseCustomItemActivity.start(launcher, SettingsPrefs.getKKToolsItems(launcher),
						launcher.getString(R.string.kk_tools_title));

			} else if (action.equals("com.welrovan.lollilauncher.ACTION_GROUPS_CHANGE")) {
				// Skipped until both the tab host and the apps view exist.
				if (launcher.appsCustomizeTabHost != null && launcher.appsView != null) {
					// The freshly loaded groups are shared by the static Launcher field and the
					// apps view, and the changed flag is set before the tabs refresh.
					launcher.appsView.appGroups = Launcher.appGroups = launcher.loadAppGroups();
					Launcher.appGroupsChanged = true;
					launcher.appsCustomizeTabHost.refreshTabs();

					// The drawer apps are then reset, invalidated and relaid out in that order.
					launcher.appsView.setApps(launcher.getDrawerApps());
					launcher.appsView.invalidateData(0, 0, true);
					launcher.appsView.requestRelayout();
				}
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_ALL_APPS")) {
				launcher.showAllApps(true, AppsMode.Applications, true);
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_SHOW_TEACHING_VIEW")) {
				launcher.showTeachingView();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_UPDATA_DRAWER_SOFT")) {
				DrawerSoftManager.getInstance(launcher).update();
			} else if (action.equals("com.welrovan.lollilauncher.ACTION_UPDATA_BATMOBIAD")) {
				// This branch reschedules itself: after starting the ad service it sets an alarm
				// that broadcasts this same action.
				if (AdAppRecommendActivity.isAdEnabled(launcher)) {
					String adstr = AdConfigHelper.getAdConfig(launcher);
					BatMobiAdService.start(launcher, adstr);
					AlarmManager am = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
					Intent mainIntent = new Intent("com.welrovan.lollilauncher.ACTION_UPDATA_BATMOBIAD");
					PendingIntent sender = PendingIntent
							.getBroadcast(launcher, 0, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT);
					SharedPreferences share = launcher.getSharedPreferences("store_pref_file",
							Context.MODE_MULTI_PROCESS);
					// -1 means no load time has been stored.
					long last_time = share.getLong("load_ads_time", -1L);
					long cur_time = 0;
					long next_deta = 0;
					try {
						next_deta = BatMobiAdService.getLoadInterval(launcher);
						// Intervals over 28 hours fall back to 3 hours
						if (next_deta > 28 * 3600 * 1000) {
							next_deta = 3 * 3600 * 1000;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The next load is at least 3 hours after the last one: a last load at T with
					// a 1-hour interval gives T+3h, with a 5-hour interval T+5h.
					next_deta = Math.max(last_time + 3 * 3600 * 1000, last_time + next_deta);
					// A time already past is replaced by now, so with no stored load time the
					// alarm fires at once.
					cur_time = Math.max(next_deta, System.currentTimeMillis());

					// RTC alarms use wall-clock time and do not wake the device.
					am.set(AlarmManager.RTC, cur_time, sender);
				}
			} else if (action.equals("com.welrovan.lollilauncher.dyn_ad_updata")) {
				// The dynamic ad service starts only when enabled, with the same ad config string.
				if (DynBatMobiAdService.isEnabled(launcher)) {
					String adstr = AdConfigHelper.getAdConfig(launcher);
					DynBatMobiAdService.start(launcher, adstr);
				}
			} else if (action.equals("com.welrovan.lollilauncher.dyn_adchange_action")) {
				try {
					// A URISyntaxException from the model update is printed and otherwise ignored.
					LauncherModel.updateDynamicAds(launcher);
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			} else if (action.equals("com.welrovan.lollilauncher.updata_ad_icon_action")) {
				// All five values come from the extras bundle, which must be present.
				int _id = intent.getExtras().getInt("_id");
				String _title = intent.getExtras().getString("_title");
				String _icon_path = intent.getExtras().getString("_icon_path");
				String intentStr = intent.getExtras().getString("intent_str");
				String saveInfo = intent.getExtras().getString("save_info");
				Bitmap bitmap = BitmapCache.loadBitmap(_icon_path);
				// Nothing is updated, stored or broadcast when the icon file fails to load.
				if (bitmap != null) {
					Drawable drawable = new BitmapDrawable(launcher.getResources(), bitmap);
					Bitmap finalIcon = IconBitmapUtils.createIconBitmap(drawable, launcher);
					byte[] iconByte = BitmapBytesUtils.flattenBitmap(finalIcon);
					// The on-screen shortcut with this id, if any, gets the new title and icon
					// right away.
					if (Launcher.workspace != null) {
						BubbleTextView updataView = Launcher.workspace.getShortcutViewById(_id);
						if (updataView != null) {
							ItemInfo info = (ItemInfo) updataView.getTag();
							info.title = _title;
							info.setIcon(finalIcon);
							updataView.applyFromShortcutInfo(info, launcher.iconCache);
						}
					}
					// The Favorites row with the same _id gets the title, iconType 1 and the
					// flattened icon bytes, so the change survives a reload.
					ContentValues cv = new ContentValues();
					cv.put("title", _title);
					cv.put("iconType", Integer.valueOf(1));
					cv.put("icon", iconByte);
					launcher.getContentResolver().update(Favorites.CONTENT_URI, cv,
							"_id = ?", new String[] { _id + "" });

					Intent i = null;
					// Other listeners receive the ad uri and info under extra_ad_uri and
					// extra_ad_info.
					i = new Intent("recommend_ad_updata_action");
					Bundle bundle = new Bundle();
					bundle.putString("extra_ad_uri", intentStr);
					bundle.putString("extra_ad_info", saveInfo);
					i.putExtras(bundle);
					launcher.sendBroadcast(i);
					// The intent string picks a storage slot: saveAdInfo slots 0 to 4 or
					// saveIndiaAdInfo slots 0 and 1; any other string stores nothing.
					if ("kk_ad_dianxin".equals(intentStr)) {
						SettingsPrefs.saveAdInfo(context, 0, saveInfo);
					} else if ("kk_ad_yahoo".equals(intentStr)) {
						SettingsPrefs.saveAdInfo(context, 1, saveInfo);
					} else if ("kk_ad_snapdeal".equals(intentStr)) {
						SettingsPrefs.saveAdInfo(context, 2, saveInfo);
					} else if ("kk_ad_india_first".equals(intentStr)) {
						SettingsPrefs.saveIndiaAdInfo(context, 0, saveInfo);
					} else if ("kk_ad_india_second".equals(intentStr)) {
						SettingsPrefs.saveIndiaAdInfo(context, 1, saveInfo);
					} else if ("kk_ad_second".equals(intentStr)) {
						SettingsPrefs.saveAdInfo(context, 3, saveInfo);
					} else if ("kk_ad_third".equals(intentStr)) {
						SettingsPrefs.saveAdInfo(context, 4, saveInfo);
					}
				}
			} else if (action.equals("com.welrovan.lollilauncher.CHECK_GAME_UPDATE_ACTION")) {
				LauncherModel.checkGameUpdate(launcher.getApplicationContext());
			} else if (action.equals("com.welrovan.lollilauncher.UPDATA_GAME_FOLDER_ACTION")) {
				// Stored game folder ids; an empty array does nothing, and a missing folderInfos
				// or workspace stops the branch.
				long[] ids = SettingsPrefs.getGameFolderIds(launcher.getApplicationContext());
				int len = ids.length;
				if (len > 0) {
					if (Launcher.folderInfos == null || Launcher.workspace == null)
						return;
					for (int i = 0; i < len; i++) {
						long id = ids[i];
						FolderInfo folderInfo = (FolderInfo) Launcher.folderInfos.get(id);
						// Only open folders whose workspace view is a FolderIcon refresh their
						// contents.
						if (folderInfo != null && folderInfo.opened) {
							Object tag = Launcher.workspace.getViewForFolder(folderInfo);
							if (tag instanceof FolderIcon) {
								FolderIcon folderIcon = (FolderIcon) tag;
								folderIcon.folder.refreshContents();
							}
						}
					}
				}
			} else if (action.equals("com.welrovan.lollilauncher.DU_SPEED_ACTION")) {
				AdAppRecommendActivity.launchDuSpeed(launcher.getApplicationContext());
			}
		}
	}
}
