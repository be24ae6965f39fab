// Stand-in for the ad service's recommend screen (ad services are not rebuilt): serves no ads. Its
// "recommended apps" are the launcher's own app picks (the picks config), and a link it is asked to
// open is opened as a plain view intent.
package com.welrovan.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AdAppRecommendActivity extends Activity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public static ArrayList getRecommendApps(Context context) {
        return new ArrayList();
    }

    public static ArrayList getCachedApps(Context context) {
        return new ArrayList();
    }

    /** Adds the picks of the cached picks config to out. */
    public static void loadRecommendApps(Context context, ArrayList out, Object callback) throws JSONException {
        String config;
        try {
            config = AppPicksConfigService.readCachedConfig();
        } catch (IOException e) {
            return;
        }
        JSONArray picks = new JSONObject(config).getJSONArray("picks");
        for (int i = 0; i < picks.length(); i++) {
            JSONObject pick = picks.getJSONObject(i);
            AdApp app = new AdApp();
            app.id = app.packageName = pick.optString("pkg_name");
            app.title = pick.optString("title");
            app.iconPath = AppPicksConfigService.getIconPath(app.packageName);
            app.iconUrl = pick.optString("icon", null);
            app.defaultIcon = pick.optString("icon_default");
            app.linkUrl = pick.optString("market_url");
            app.iconChanged = pick.optInt("is_icon_changed") == 1;
            out.add(app);
        }
    }

    public static boolean isAdEnabled(Context context) {
        return false;
    }

    public static Set<String> getSavedMarketUrls(Context context) {
        return new HashSet<String>();
    }

    public static void start(Context context, AdApp app) {
        launch(context, app.adUrl != null ? app.adUrl : app.linkUrl, null);
    }

    public static void launch(Context context, String url, String extra) {
        openApp(context, null, url, extra);
    }

    public static void openApp(Context context, String source, String url, String extra) {
        if (url == null || url.length() == 0) {
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException e) {
        }
    }

    public static void markRecommendShown(Context context) {
    }

    public static void launchDuSpeed(Context context) {
    }
}
