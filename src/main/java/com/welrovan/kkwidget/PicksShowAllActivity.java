/*
 * Full-screen list of recommended apps read from a JSON picks config, leaving out apps already
 * installed. loadPicks builds the items with top-tagged ones first. refreshPicks splits them into
 * topPicks and picks, and PicksAdapter shows them in the list view. While the window is attached
 * or focused, TopItemRefreshThread broadcasts ACTION_UPDATE_PICKS_TOP_ITEM every three seconds to
 * the receiver registered here, which also listens for ACTION_UPDATE_PICKS. The static
 * openPickLink is shared with PicksItemClickListener.
 */
package com.welrovan.kkwidget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;
import com.welrovan.lollilauncher.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicksShowAllActivity extends Activity {
	
	/**
	 * Set from the extra_switch_create extra in onCreate, defaulting to 100.
	 * PicksItemClickListener treats 101 specially.
	 */
	int switchMode = 100;
	
	/**
	 * PicksWidget registers for the same action string, so one broadcast reaches both the widget
	 * and this activity.
	 */
	static final String ACTION_UPDATE_PICKS = "com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS";
	static final String ACTION_UPDATE_PICKS_TOP_ITEM = "com.welrovan.lollilauncher.ACTION_UPDATE_PICKS_TOP_ITEM";
	
	int screenWidth;
	int screenHeight;
	
	/**
	 * True while a TopItemRefreshThread should keep looping. It also keeps a second thread from
	 * being started.
	 */
	boolean running;
	
	BroadcastReceiver updateReceiver = new PicksUpdateReceiver(this);
	
	ArrayList topPicks;
	ArrayList picks;
	
	/**
	 * Only an exception from readCachedConfig switches to the bundled raw config; a null result
	 * yields an empty list. A parse error ends the loop and returns the items parsed so far.
	 * Top-tagged items are inserted at topCount, so they lead in config order: [A top, B, C top]
	 * builds [A], then [A, B], then [A, C, B].
	 */
	private static ArrayList loadPicks(Context context) {
        ArrayList result = new ArrayList();
        String config = null;
        try {
            config = AppPicksConfigService.readCachedConfig();
        } catch (Exception e) {
            config = loadRawConfig(context);
        }
        if (config != null) {
            try {
                JSONObject json = new JSONObject(config);
                JSONArray picksArray = json.getJSONArray("picks");
                int topCount = 0;
                for (int i = 0, len = picksArray.length(); i < len; i++) {
                    JSONObject pick = picksArray.getJSONObject(i);
                    PickItem item = new PickItem();
                    item.packageName = pick.optString("pkg_name");
                    // Installed apps are skipped before any other field is read.
                    if (AppUtils.isAppInstalled(context, item.packageName)) {
                        continue;
                    }
                    item.title = pick.optString("title");
                    item.summary = pick.optString("summary");
                    item.iconPath = AppPicksConfigService.getIconPath(item.packageName);
                    item.iconUrl = pick.optString("icon");
                    item.defaultIcon = pick.optString("icon_default");
                    item.marketUrl = pick.optString("market_url");
                    item.isTop = (pick.optInt("top_tag") == 1);
                    item.iconChanged = (pick.optInt("is_icon_changed") == 1);
                    if (item.isTop) {
                        result.add(topCount, item);
                        topCount++;
                    } else {
                        result.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
	
	protected LayoutInflater inflater;
	
	PicksAdapter adapter;
	
	PicksFirstView firstView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Intent intent = getIntent();
		switchMode = intent.getIntExtra("extra_switch_create", 100);
		View fullView = layoutInflater.inflate(R.layout.activity_picks_showall, null);

		ListView picksListView = (ListView) fullView.findViewById(R.id.picks_list);
		
		registerReceiver(updateReceiver, new IntentFilter(PicksShowAllActivity.ACTION_UPDATE_PICKS));
		registerReceiver(updateReceiver, new IntentFilter(PicksShowAllActivity.ACTION_UPDATE_PICKS_TOP_ITEM));
		
		AppPicksConfigService.requestPicksIfNewVersion(this, false);
        
        // Runs before PicksAdapter is built, so picks and topPicks are filled when the adapter is
        // created.
        refreshPicks();
        
        // topTagCount is the number of earlier onCreate runs. The stored value rises by one on
        // each creation.
        topTagCount = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_picks_toptag_count", 0);
        
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref_picks_toptag_count", topTagCount + 1).commit();
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		adapter = new PicksAdapter(this, this);
		
		picksListView.setAdapter(adapter);
		
		setContentView(fullView);
	}
	
	/**
	 * Reloads the items and splits them: topPicks gets every top item, while picks keeps the first
	 * top item and all others. From [A top, C top, B], topPicks is [A, C] and picks is [A, B].
	 */
	final void refreshPicks() {
        if (picks != null) {
            picks.clear();
            picks = null;
        }
        picks = loadPicks(this);
        if (picks == null) {
            return;
        }
        // Iterating a copy lets picks.remove run inside the loop without a
        // ConcurrentModificationException.
        ArrayList p = new ArrayList();
        p.addAll(picks);
        
        if (topPicks == null) {
            topPicks = new ArrayList();
        }else {
        	topPicks.clear();
        }
        // the first top item also stays in the normal list
        boolean firstFound = true;
        for (Object object : p) {
            PickItem item = (PickItem) object;
            if (item.isTop) {
            	topPicks.add(item);
                if (firstFound) {
                    firstFound = false;
                    continue;
                }
                picks.remove(item);
            }
        }
    }
	
	/**
	 * Play links go to the Play Store app when it has a launch intent, otherwise to any handler.
	 * Other links are pinned to the first activity that resolves them. With no match, the implicit
	 * intent is still started.
	 */
	static void openPickLink(Context context, PickItem item) {
        if (item.marketUrl.contains("play.google.com")) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(item.marketUrl));
            if (context.getPackageManager().getLaunchIntentForPackage("com.android.vending") != null) {
                i.setPackage("com.android.vending");
            } else {
                i.setPackage(null);
            }
            startIntentSafely(context, i);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.marketUrl));
            List pkgAppsList = context.getPackageManager().queryIntentActivities(i, 0);
            if (pkgAppsList.size() > 0) {
                ResolveInfo info = (ResolveInfo) pkgAppsList.get(0);
                i.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }

            startIntentSafely(context, i);
        }
    }
	
	/**
	 * A failed first start, such as one from a non-Activity context, is retried with
	 * FLAG_ACTIVITY_NEW_TASK. Only an ActivityNotFoundException from the retry is swallowed,
	 * giving false; other exceptions from the retry propagate.
	 */
	private static boolean startIntentSafely(Context context, Intent intent) {
        boolean clicked = false;
        try {
            try {
                context.startActivity(intent);
                Launcher.onAppLaunched(context);
                clicked = true;
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Launcher.onAppLaunched(context);
                clicked = true;
            }
        } catch (ActivityNotFoundException e) {
            // ignore
        }
        return clicked;
    }
	
	/**
	 * Reads the bundled config in one read into a buffer sized by available(), decodes it with the
	 * default charset, and trims it. Returns null when nothing is read or an IOException occurs.
	 */
	private static String loadRawConfig(Context context) {
        String config = null;
        InputStream is = context.getResources().openRawResource(R.raw.app_picks_config);
        try {
            byte[] buffer = new byte[is.available()];
            int amount = is.read(buffer);
            if (amount > 0) {
                config = new String(buffer, 0, amount).trim();
            }
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return config;
    }
	
	
	/**
	 * The running flag keeps the focus and attach callbacks from starting a second thread.
	 */
	private void startRefreshThread() {
		if (!running) {
			refreshThread = new TopItemRefreshThread(this);
			refreshThread.start();
			running = true;
		}
	}
	
	/**
	 * Clearing running ends the thread's loop at its next check. interrupt cuts the current
	 * three-second sleep short.
	 */
	private void stopRefreshThread() {
		if (running) {
			if ((refreshThread != null) && (refreshThread.isAlive())) {
				refreshThread.interrupt();
			}
			running = false;
		}
	}
	
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 // One unregister drops both filters registered in onCreate. Nulling the field stops a
		 // second unregister.
		 if (updateReceiver != null) {
	            unregisterReceiver(updateReceiver);
	            updateReceiver = null;
	     }
		 
		 stopRefreshThread();
	 }
	 
	 @Override
	    protected void onResume() {
	        super.onResume();
	    }
	    
	    @Override
	    protected void onPause() {
	        super.onPause();
	    }
	    
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) {
	        // The top-item broadcasts run only while the window has focus.
	        if (hasFocus) {
	        	startRefreshThread();
	        } else {
	        	stopRefreshThread();
	        }
	        super.onWindowFocusChanged(hasFocus);
	    }
	    
	    @Override
	    public void onAttachedToWindow() {
	        startRefreshThread();
	        super.onAttachedToWindow();
	    }

	    @Override
	    public void onDetachedFromWindow() {
	        stopRefreshThread();
	        super.onDetachedFromWindow();
	    }

	    private Thread refreshThread;
	    int topTagCount;
}
