/*
 * Fetches the main theme config in a background service, caches it as one line under the theme
 * folder and saves one preview image per theme. A THEME_NEW flag in the multi-process
 * store_pref_file tells other components that new themes arrived. requestThemeConfig stamps the
 * intent with the version saved under extra_theme_version. onHandleIntent updates only when the
 * server version is higher or the cache was missing, raises THEME_NEW before writing and saves the
 * new version last. Each setThemeNew call broadcasts the change so listeners can react.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeConfigService extends IntentService {
	
	public ThemeConfigService() {
		super("ThemeConfigService");
	}
	
	/**
	 * commit stores the flag synchronously before the broadcast, so a receiver calling hasThemeNew
	 * gets the value just written.
	 */
	public static void setThemeNew(Context context, boolean isNew) {
		final SharedPreferences pref = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
		pref.edit().putBoolean("THEME_NEW", isNew).commit();
		
		context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_KK_THEME_ICON_CHANGE"));
	}
	
	/**
	 * Returns false when the flag was never written. MODE_MULTI_PROCESS reloads the file, so a
	 * value written in another process is seen.
	 */
	public static boolean hasThemeNew(Context context) {
		final SharedPreferences pref = context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
		return pref.getBoolean("THEME_NEW", false);
	}

	public static void requestThemeConfig(Context context) {
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		final int currentVersion = pref.getInt("extra_theme_version", 0);
		Intent intent = new Intent(context, ThemeConfigService.class);
		intent.setAction("com.welrovan.lollilauncher.ACTION_GET_THEME_CONFIG");
		intent.putExtra("extra_theme_version", currentVersion);
		context.startService(intent);
	}
	
	private static String getConfigFilePath() {
		StringBuilder builder = new StringBuilder();
		builder.append(getThemeDir());
		builder.append("theme_config");
		String path = builder.toString();
		return path;
	}
	
	/**
	 * Rejects names that resolve outside the icon folder or to the folder itself by comparing
	 * canonical paths with a trailing separator. For example, "../theme_config" resolves to the
	 * config file and returns false.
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
		builder.append(getThemeDir());
		builder.append("icon/");
		builder.append(pkg_name);
		String path = builder.toString();
		return path;
	}
	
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
	
	private static String getThemeDir() {
		StringBuilder builder = new StringBuilder();
		builder.append(FileUtils.getThemeBaseDir());
		builder.append("/.theme/");
		String path = builder.toString();
		return path;
	}
	
	/**
	 * Stores a preview as PNG only if no file exists yet for pkg_name. It returns null for a
	 * rejected name, an existing file or any failure, and the decoded bitmap otherwise. The empty
	 * target file is made before connecting, so a failed decode leaves it empty and blocks later
	 * downloads for that name.
	 */
	public static Bitmap downloadPreview(String url, String pkg_name) {
		Bitmap iconBitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		OutputStream os = null;
		
		final String path = getIconPath(pkg_name);
		final File file = new File(path);
		if (!isInIconDir(file)) {
			return null;
		}
		if (file.exists()) {
			return null;
		}
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		try {
			URL location = new URL(url);
			conn = (HttpURLConnection) location.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			os = new FileOutputStream(file);
			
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
		if ("com.welrovan.lollilauncher.ACTION_GET_THEME_CONFIG".equals(action)) {
			try {
				final int currentThemeVersion = intent.getIntExtra("extra_theme_version", 0);
				
				String str = HttpUtils.doGet("https://themes.example/theme_config.txt", new Bundle());
				JSONObject jsonObject = new JSONObject(str);
				
				final int config_version = jsonObject.getInt("config_version");
				
				final String path = getConfigFilePath();
				final File file = new File(path);
				// newVersion records whether the cache existed before this run. Creating the file
				// does not change it, so a first run always goes on to the update.
				boolean newVersion = file.exists();
				if (!newVersion) {
					file.getParentFile().mkdirs();
					file.createNewFile();
				}
				
				// Example: saved 2 and server 2 with the cache present stops here; saved 2 and
				// server 3 proceeds.
				if (currentThemeVersion >= config_version && newVersion) {
					// no new version of config files
					return;
				}
				
				// The flag is raised before writing and is not cleared in this method, so it stays
				// true after the update until setThemeNew(false) is called.
				setThemeNew(this, true);
				
				BufferedWriter writer = null;
				try {
					writer = new BufferedWriter(new FileWriter(file));
					// Line breaks become spaces so that readCachedConfig, which reads a single
					// line, gets the whole JSON back.
					writer.write(str.replace('\r', ' ').replace('\n', ' '));
					writer.flush();
				} finally {
					writer.close();
				}
				
				final JSONArray picksArr = jsonObject.getJSONArray("themes");
				for (int i=0; i<picksArr.length(); i++) {
					JSONObject jsonObj = picksArr.getJSONObject(i);
					downloadPreview(jsonObj.optString("theme_preview"), jsonObj.optString("package_name"));
				}
				
				SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				// The version is saved only after the update has run, so if anything above
				// throws, the next request retries.
				mPrefs.edit().putInt("extra_theme_version", config_version).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
