/*
 * Sidebar page showing a grid of tool shortcuts whose ids come from a semicolon-separated settings
 * string. setupView inflates the layout, styles the title, parses the setting into itemIds through
 * loadItemIds and hands that list to the adapter; refreshItems later re-reads the setting and
 * re-binds the grid. Tapping a cell maps its position to an id from 101 to 106 and starts the
 * matching tool, in most cases also posting message 4097 to the handler given to the constructor.
 * startLoading and stopLoading start or cancel a load task, and stopLoading also unregisters the
 * two receivers created with the view.
 */
package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.analytics.EventTracker;
import com.welrovan.ad.AdConfigHelper;
import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.kidzone.KidZoneActivity;
import com.welrovan.kkwidget.toolbox.battery.BatterySaverActivity;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.font.FontScanner;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class KKtoolsContainerView extends BaseContainer implements AdapterView.OnItemClickListener {

	Context context;

	LayoutInflater inflater;
	TextView titleView;

	/**
	 * Boxed Integer tool ids parsed from itemIdsSetting; loadItemIds replaces this list with a new
	 * one on each call.
	 */
	ArrayList itemIds;
	int index = 0;
	/**
	 * The raw setting that was last parsed; refreshItems re-parses only when the freshly read
	 * setting differs from it.
	 */
	String itemIdsSetting;

	private GridView gridView;
	KKtoolsAdapter adapter;
	private KKtoolsLoadTask loadTask;

	/**
	 * Both receivers hold this view; unregisterReceivers unregisters and nulls them, while
	 * stopLoading only unregisters them.
	 */
	BroadcastReceiver changeReceiver = new BatteryLevelReceiver(this);
	BroadcastReceiver stateReceiver = new KKtoolsReceiver(this);
	private Handler handler;
	/**
	 * Set only by the three-argument constructor; with the attribute-set constructor it stays
	 * false, so that path always gets the extra left padding.
	 */
	private boolean fullScreen;

	public KKtoolsContainerView(Context context, Handler handler,
			boolean fullScreen) {
		super(context);
		this.handler = handler;
		this.fullScreen = fullScreen;
		setupView(context);
	}

	public KKtoolsContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	private void setupView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sidingmenu_kktools_viewpager, this);

		TextView title = (TextView) findViewById(R.id.text_title);
		title.setText(R.string.kk_tools_title);
		// When not full screen, only the title's left padding is replaced by the not-full-screen
		// margin dimension; top, right and bottom keep their values.
		if (!fullScreen && title != null) {
			title.setPadding((int) context.getResources().getDimension(
					R.dimen.sidebar_menu_margin_not_full_screen), title
					.getPaddingTop(), title.getPaddingRight(), title
					.getPaddingBottom());
		}

		ImageView settingImg = (ImageView) findViewById(R.id.setting_img);
		settingImg.setOnClickListener(new KKtoolsClickListener(this));

		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(this);
		gridView.setVerticalScrollBarEnabled(false);
		// A scanned typeface, when present, is applied with its stored style; otherwise the title
		// keeps the layout's font.
		Typeface tf = FontScanner.getTypeface(context);
		if (tf != null) {
			int s = FontScanner.getFontStyle(context);
			title.setTypeface(tf, s);
		}

		// The setting must be parsed before the adapter is built, because the adapter receives
		// itemIds right away.
		itemIdsSetting = SettingsPrefs.getKKtoolsItems(context);
		loadItemIds();

		adapter = new KKtoolsAdapter(this);
		adapter.setItems(itemIds);
		// The grid height is fixed before setAdapter, so the first layout already uses the right
		// size.
		updateListHeight();
		gridView.setAdapter(adapter);
	}

	// reloads the item list from the settings and refreshes the grid
	static void refreshItems(KKtoolsContainerView view) {
		String setting = SettingsPrefs.getKKtoolsItems(view.context);
		if (view.itemIdsSetting != setting) {
			view.itemIdsSetting = setting;
			view.loadItemIds();
		}
		view.adapter.setItems(view.itemIds);
		view.updateListHeight();
		// Invalidating makes the grid rebuild all its cells from the new list rather than reuse
		// the old ones.
		view.adapter.notifyDataSetInvalidated();
	}

	final void loadItemIds() {
		itemIds = new ArrayList();
		itemIds.clear();
		titleView = null;

		// A null or empty setting leaves itemIds empty. Otherwise each ';'-separated part goes
		// through Integer.valueOf: "101;104;106" gives [101, 104, 106], and a trailing ';' adds
		// nothing because split drops trailing empty parts. A non-numeric part throws
		// NumberFormatException out of this method.
		if (itemIdsSetting != null && !itemIdsSetting.isEmpty()) {
			String[] itemIdStrArray = itemIdsSetting.split(";");
			if (itemIdStrArray.length > 0) {
				for (int i = 0; i < itemIdStrArray.length; i++) {
					Integer id = Integer.valueOf(itemIdStrArray[i]);
					itemIds.add(id);
				}
			}
		}
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * More than 5 items get the full list-height dimension, 5 or fewer get half of it, with
	 * integer division rounding an odd pixel value down. Example: with a 300px dimension, 6 items
	 * give 300px and 4 items give 150px.
	 */
	final void updateListHeight() {
		int height = (int) getResources().getDimension(
				R.dimen.sidebar_kktools_list_height);
		if (itemIds.size() > 5) {
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.height = height;
			gridView.setLayoutParams(params);
		} else {
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.height = height / 2;
			gridView.setLayoutParams(params);
		}
	}

	/**
	 * Posts a message whose what is 4097; with the attribute-set constructor the handler is null
	 * and nothing is sent.
	 */
	final void sendUpdateMessage() {
		if (this.handler != null) {
			handler.obtainMessage(4097).sendToTarget();
		}
	}

	@Override
	public final void unregisterReceivers() {
		// Each unregister is wrapped because unregistering a receiver that is not registered
		// throws IllegalArgumentException; nulling the field makes later calls skip it.
		if (stateReceiver != null) {
			try {
				context.unregisterReceiver(stateReceiver);
			} catch (Exception e) {
			}
			stateReceiver = null;
		}
		if (changeReceiver != null) {
			try {
				context.unregisterReceiver(changeReceiver);
			} catch (Exception e) {
			}
			changeReceiver = null;
		}
	}

	@Override
	public final void startLoading() {
		// The task is kept in a field so that stopLoading can cancel it.
		loadTask = new KKtoolsLoadTask(this);
		loadTask.execute();
		super.startLoading();
	}

	@Override
	public final void stopLoading() {
		// The task is cancelled with interruption allowed and then dropped; the receiver fields
		// are kept, so a later unregisterReceivers tries again and swallows any failure.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		if (stateReceiver != null) {
			try {
				context.unregisterReceiver(stateReceiver);
			} catch (Exception e) {
			}
		}
		if (changeReceiver != null) {
			try {
				context.unregisterReceiver(changeReceiver);
			} catch (Exception e) {
			}
		}
		super.stopLoading();
	}

	/**
	 * Does nothing unless SlidingMenu.menuOpen is set. The position indexes itemIds directly, so the
	 * adapter must list itemIds in the same order. An id of 0 is ignored.
	 */
	@Override
	public void onItemClick(AdapterView lv, View v, int position, long id) {
		if (SlidingMenu.menuOpen) {
			int itemId = (Integer) itemIds.get(position);
			if (itemId != 0) {
				HashMap e = new HashMap();
				switch (itemId) {
				// 101: launches the cleaner app by package name when it is installed; otherwise it
				// reports an event and opens a recommend page, preferring a URL preloaded in the
				// store preferences over the fixed store link.
				case 101:
					try {
						if (AppUtils.isAppInstalled(context, "com.dianxinos.optimizer.duplay")) {
							AppUtils.launchApp(context, "com.dianxinos.optimizer.duplay");
						}else {
							EventTracker.getInstance(context).reportEvent("com.dianxinos.optimizer.duplay", 5);
							SharedPreferences sp = context.getSharedPreferences(
									"store_pref_file",
									Context.MODE_MULTI_PROCESS);
							String url =sp.getString("du_speed_preload_key", null);
							if (url != null) {
								AdAppRecommendActivity.launch(context,
										url , null);
							} else {
								if ("us".equals(AdConfigHelper
										.getCountryCode(context))) {
									AdAppRecommendActivity
											.launch(context,
													"https://play.google.com/store/apps/details?id=com.fastclean.speedbooster" ,
													null);
								} else {
									AdAppRecommendActivity.launch(context,
											"https://play.google.com/store/apps/details?id=com.fastclean.speedbooster" ,
											null);
								}
								// The recommend page is marked as shown only when the fixed link
								// was used, not when a preloaded URL was opened.
								AdAppRecommendActivity.markRecommendShown(context);
							}
						}
						// Reached only if nothing above threw, so a failed launch sends no update
						// message.
						sendUpdateMessage();
					} catch (Exception e2) {
					}
					e.clear();
					e.put("type", "kkTool");
					break;
				case 102:
					try {
						BatterySaverActivity.launch(getContext());
						getContext().sendBroadcast(
								new Intent(
										"com.welrovan.lollilauncher.ACTION_ACTIVITY_BATTERY_SAVER"));
						sendUpdateMessage();
					} catch (Exception e2) {
					}
					e.clear();
					e.put("type", "Battery");
					break;
				// For 103, 104 and 106 the update message goes out before the launch attempt, so
				// it is sent even if starting the activity throws.
				case 103:
					sendUpdateMessage();
					try {
						Intent localIntent2 = new Intent(
								"com.welrovan.kkscreenshot.KKScreenShotActivity");
						// Starting an activity from a context that is not an Activity throws
						// unless FLAG_ACTIVITY_NEW_TASK is set.
						localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.getContext().startActivity(localIntent2);
					} catch (Exception e2) {
					}
					e.clear();
					e.put("type", "LolliScreenShot");
					break;
				case 104:
					sendUpdateMessage();
					try {
						// A result of -1 means no front camera was found; the mirror opens only
						// otherwise, and in that case a short toast is shown instead.
						if (-1 != AppUtils.getFrontCameraId()) {
							Intent localIntent3 = new Intent(
									"com.welrovan.slidingmenu.KKtoolsMirrorActivity");
							localIntent3
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							this.getContext().startActivity(localIntent3);
						} else {
							Toast.makeText(getContext(),
									R.string.no_front_camera,
									Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e2) {
					}
					e.clear();
					e.put("type", "KKtoolsMirror");
					break;
				case 105:
					try {
						KidZoneActivity.launch(getContext());
						this.getContext().sendBroadcast(
								new Intent("com.welrovan.lollilauncher.ACTION_KIDZONE_ACTIVITY"));
						sendUpdateMessage();
						// The event type records whether a kid-zone password exists; a null or
						// empty password counts as not set.
						String pwd = SettingsPrefs.getKidZonePassword(getContext());
						if (pwd != null && !pwd.isEmpty()) {
							e.clear();
							e.put("type", "kidsZoneClickHasSetPassword");
						} else {
							e.clear();
							e.put("type", "kidsZoneClickNotSetPassword");
						}
					} catch (Exception e2) {
					}
					break;
				// Guest mode is started only by a broadcast; no activity is launched from here.
				case 106:
					sendUpdateMessage();
					this.context.sendBroadcast(new Intent(
							"com.welrovan.lollilauncher.ACTION_UNLOCK_GUEST_MODE"));
					e.clear();
					e.put("type", "GuestMode");
					break;
				default:
					break;
				}
			}
		}
	}

}
