/*
 * Fetches the remote app-picks config in a background service, caches it on disk as a single line,
 * saves each pick's icon under the picks folder and hands the remaining market URLs to
 * MarketPickTask. Callers queue work through requestPicks or requestPicksIfNewVersion, which stamp
 * the intent with the version last saved in default preferences. onHandleIntent compares that
 * value with the server's config_version and updates only when the server's is higher or the cache
 * file is missing. A PICKS_NEW flag in the multi-process store_pref_file marks a pending or
 * running update, and each call to setPicksNew broadcasts the change so listeners can refresh.
 */
package com.welrovan.lollilauncher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.lollilauncher.util.FileUtils;
import com.welrovan.lollilauncher.util.HttpUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppPicksConfigService extends IntentService {
	
	/**
	 * IntentService needs a name for its worker thread, and the class's simple name is used.
	 */
	public AppPicksConfigService() {
		super(AppPicksConfigService.class.getSimpleName());
	}

	/**
	 * Queues a full fetch with the user agent that is later passed to each MarketPickTask. No
	 * silent extra is set, so the handler reads it as false and writes the cache and icons when an
	 * update is due.
	 */
	public static void requestPicks(Context context, String useragent) {
		final int currentPicksVersion = getPicksVersion(context);
		Intent intent = new Intent(context, AppPicksConfigService.class);
		intent.putExtra("EXTRA_USERAGENT", useragent);
		intent.setAction("com.welrovan.lollilauncher.ACTION_GET_APP_PICKS_CONFIG");
		intent.putExtra("extra_picks_version", currentPicksVersion);
		context.startService(intent);
	}
	
	/**
	 * Queues a fetch without a user agent. With silent true, a due update only raises PICKS_NEW
	 * and broadcasts ACTION_APP_PICKS_IS_NEW, leaving files and the saved version untouched, so a
	 * later full request still sees the update as pending.
	 */
	public static void requestPicksIfNewVersion(Context context, boolean silent) {
		final int currentPicksVersion = getPicksVersion(context);
		Intent intent = new Intent(context, AppPicksConfigService.class);
		intent.setAction("com.welrovan.lollilauncher.ACTION_GET_APP_PICKS_CONFIG");
		intent.putExtra("extra_picks_version", currentPicksVersion);
		intent.putExtra("extra_picks_only_if_new_version", silent);
		context.startService(intent);
	}
	
	/**
	 * Starts one MarketPickTask per non-empty URL, skipping any URL that appears as a substring of
	 * an entry saved by AdAppRecommendActivity. For example, a saved entry "x?id=a.b&ref=1"
	 * suppresses the URL "id=a.b". A null saved set means nothing is skipped.
	 */
	private void startPickTasks(ArrayList<String> urls, String useragent) {
		final Set<String> downloadingMarketPkgs = AdAppRecommendActivity.getSavedMarketUrls(this);
		
		for (String url : urls) {
			if (!TextUtils.isEmpty(url)) {
				// skip urls that are already known
				boolean isAd = false;
				if (downloadingMarketPkgs != null) {
					Set<String> pkgs = downloadingMarketPkgs;
					for (String pkg : pkgs) {
						if (pkg.contains(url)) {
							isAd = true;
						}
					}
				}
				if (!isAd) {
					MarketPickTask task = new MarketPickTask(this, url);
					task.execute(useragent);
				}
			}
		}
	}

	private static String getConfigFilePath() {
		StringBuilder builder = new StringBuilder();
		builder.append(getPicksDir());
		builder.append("app_picks_config");
		String path = builder.toString();
		return path;
	}

	/**
	 * Accepts a file only if its canonical path lies strictly under the canonical icon folder. A
	 * name such as "../app_picks_config", which resolves outside that folder, returns false, and
	 * so does an empty name, which resolves to the folder itself. An IOException while resolving
	 * also returns false.
	 */
	private static boolean isInIconDir(File file) {
		try {
			final String dir = new File(getIconPath("")).getCanonicalPath();
			return file.getCanonicalPath().startsWith(dir + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public static String getIconPath(String pkg_name) {
		StringBuilder builder = new StringBuilder();
		builder.append(getPicksDir());
		builder.append("icon/");
		builder.append(pkg_name);
		String path = builder.toString();
		return path;
	}
	
	/**
	 * Returns only the first line of the cache file, which holds the whole config because
	 * onHandleIntent turns every CR and LF into a space before writing. A missing file makes
	 * FileReader throw, and an empty file yields null.
	 */
	public static String readCachedConfig() throws IOException {
		final String path = getConfigFilePath();
		final File file = new File(path);
		
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader(file));
			String configContent = br.readLine();
			return configContent;
		} finally {
			if (br != null) {
				br.close();
			}
		}
	}
	
	public static boolean hasPicksToShow(Context context) {
		// without a fetched config the picks are always shown
		return getPicksVersion(context) == 0 ? true : hasNewPicks(context);
	}
	
	/**
	 * This is the version saved at the end of a completed update, or 0 when none has been saved.
	 * The key matches the intent extra name.
	 */
	private static int getPicksVersion(Context context) {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		return pref.getInt("extra_picks_version", 0);
	}
	
	public static boolean hasNewPicks(Context context) {
		// MODE_MULTI_PROCESS makes each getSharedPreferences call reload the file, so a value
		// written by another process is picked up.
		final SharedPreferences pref = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
		return pref.getBoolean("PICKS_NEW", false);
	}
	
	public static void setPicksNew(Context context, boolean isNew) {
		final SharedPreferences pref = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
		// commit writes synchronously, so the new value is stored before the broadcast goes out
		// and a receiver that reads the flag sees it.
		pref.edit().putBoolean("PICKS_NEW", isNew).commit();
		
		context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_KK_PICKS_ICON_CHANGE"));
	}
	
	private static String getPicksDir() {
		StringBuilder builder = new StringBuilder();
		builder.append(FileUtils.getPicksBaseDir());
		builder.append("/.picks/");
		String path = builder.toString();
		return path;
	}
	
	/**
	 * Saves the image at url as a PNG at getIconPath(pkg_name) and returns the decoded bitmap. It
	 * returns null when the name is rejected, when the file exists and refresh is false, when the
	 * old file cannot be deleted or recreated, or when the download or decode fails. The target
	 * file is created before connecting, so a failed decode leaves an empty file that later calls
	 * without refresh skip.
	 */
	public static Bitmap downloadIcon(String url, String pkg_name, boolean refresh) {
		Bitmap iconBitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		
		final String path = getIconPath(pkg_name);
		final File file = new File(path);
		if (!isInIconDir(file)) {
			return null;
		}
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		} else {
			if (refresh && file.delete()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			} else {
				return null;
			}
		}
		
		try {
			URL location = new URL(url);
			conn = (HttpURLConnection) location.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			os = new FileOutputStream(file);
			
			// The stream is decoded and then re-encoded, so a successful download is stored as PNG
			// whatever format the server sent.
			iconBitmap = BitmapFactory.decodeStream(is);
			if (iconBitmap != null) {
				iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception ex) { }
			try {
				os.close();
			} catch (Exception ex) { }
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return iconBitmap;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		
		final String action = intent.getAction();
		if ("com.welrovan.lollilauncher.ACTION_GET_APP_PICKS_CONFIG".equals(action)) {
			try {
				// The version comes from the extra stamped at request time, not from preferences.
				// Two queued requests therefore compare against the same older value, and the
				// second one runs the update again.
				final int currentPicksVersion = intent.getIntExtra("extra_picks_version", 0);
				final String useragent = intent.getStringExtra("EXTRA_USERAGENT");
				final boolean silent = intent.getBooleanExtra("extra_picks_only_if_new_version", false);
				
				String configUrl = "https://picks.example/app_picks_config.txt";
				String str = HttpUtils.doGet(configUrl, new Bundle());
				JSONObject jsonObject = new JSONObject(str);
				
				final int config_version = jsonObject.getInt("config_version");
				
				final String path = getConfigFilePath();
				final File file = new File(path);
				// In silent mode the cache file is not created, so the next request still finds it
				// missing and treats the update as due.
				boolean configExists = file.exists();
				if (!configExists && !silent) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				
				// Example: saved 3 and server 4 updates; saved 4 and server 4 with the cache
				// present does nothing; any versions with the cache missing update.
				if (currentPicksVersion < config_version || !configExists) {
					// The flag is raised before any work, so if a later step throws it stays true,
					// because setPicksNew(false) at the end is never reached.
					setPicksNew(this, true);
					
					if (silent) {
						Intent broadcastIntent = new Intent("com.welrovan.lollilauncher.ACTION_APP_PICKS_IS_NEW");
						sendBroadcast(broadcastIntent);
						return;
					}
					
					BufferedWriter writer = null;
					try {
						writer = new BufferedWriter(new FileWriter(file));
						// Line breaks become spaces so that readCachedConfig, which reads one
						// line, gets the whole JSON back.
						writer.write(str.replace('\r', ' ').replace('\n', ' '));
						writer.flush();
					} finally {
						writer.close();
					}
					
					final JSONArray picksArr = jsonObject.getJSONArray("picks");
					
					ArrayList<String> marketUrl = new ArrayList<String>();
					
					for (int i=0; i<picksArr.length(); i++) {
						JSONObject jsonObj = picksArr.getJSONObject(i);
						// An existing icon is downloaded again only when is_icon_changed is 1. The
						// result is ignored, so a failed icon does not stop the loop.
						downloadIcon(
								jsonObj.optString("icon"),
								jsonObj.optString("pkg_name"),
								jsonObj.optInt("is_icon_changed") == 1);
						String url = jsonObj.optString("market_url");
						// Entries whose market_url contains either store marker are left out. A
						// missing market_url gives an empty string, which passes this check and is
						// then dropped by startPickTasks.
						if (!url.contains("play.google.com") && !url.contains("market://")) {
							marketUrl.add(url);
						}
					}
					
					startPickTasks(marketUrl, useragent);
					
					Intent broadcastIntent = new Intent("com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS");
					sendBroadcast(broadcastIntent);
					
					SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
					// The version is saved only after the update has run, so if anything above
					// throws, the next request retries.
					mPrefs.edit().putInt("extra_picks_version", config_version).commit();
					
					// The flag is cleared only after the new version is saved, so PICKS_NEW reads
					// true for the whole span of the update.
					setPicksNew(this, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
