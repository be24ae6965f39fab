package com.welrovan.lollilauncher.theme.store.config;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;
import com.welrovan.lollilauncher.util.HttpUtils;

import org.json.JSONObject;

import java.io.File;

/**
 * Fetches the online wallpaper list ({"config_version":n,"wallpapers":[{"url","thumbnail",
 * "description"}]}) and stores it for ThemeCacheUtil.readWallpaperData; loads thumbnails into the
 * cache files that parseWallpapers names.
 */
public class WpaperConfigService extends IntentService {

    public WpaperConfigService() {
        super("WpaperConfigService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WpaperConfigService.class);
        intent.setAction("com.welrovan.lollilauncher.ACTION_GET_WALLPAPER_CONFIG");
        context.startService(intent);
    }

    /** The thumbnail at uri, from its cache file or downloaded into it; null when it can't be had. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        String path = ThemeCacheUtil.getCachePath(uri);
        if (!new File(path).exists()) {
            ThemeCacheUtil.downloadWallpaper(context, uri.toString(), path);
        }
        return BitmapFactory.decodeFile(path);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !"com.welrovan.lollilauncher.ACTION_GET_WALLPAPER_CONFIG".equals(intent.getAction())) {
            return;
        }
        try {
            String str = HttpUtils.doGet("https://wallpapers.example/wallpaper_config.txt", new Bundle());
            // Checks the body parses before it replaces the stored list.
            new JSONObject(str).getJSONArray("wallpapers");
            ThemeCacheUtil.saveWallpaperData(str.replace('\r', ' ').replace('\n', ' '));
        } catch (Exception e) {
            // no list this time; the stored one stays
        }
    }
}
