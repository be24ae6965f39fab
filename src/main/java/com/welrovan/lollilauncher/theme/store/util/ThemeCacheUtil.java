package com.welrovan.lollilauncher.theme.store.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.lollilauncher.theme.store.model.WallpaperInfo;
import com.welrovan.lollilauncher.util.FileUtils;
import com.welrovan.lollilauncher.util.ImageUtils;
import com.welrovan.lollilauncher.util.StreamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper store's files under basePath: wallpapers and their PNG thumbnails, in a user store
 * (imported or set by the user) and a resource store (copied out of theme packages); "Cache/" for
 * downloads and copies; "wallpaper_config" for the online list. A stored wallpaper is always named
 * "base.jpg" and its thumbnail "base.png".
 */
public class ThemeCacheUtil {

    public static String basePath = FileUtils.getThemeBaseDir() + "/.wallpaper/";

    private static final String[] WALLPAPER_DIRS = {"wallpaper/", "resource/wallpaper/"};
    private static final String[] THUMBNAIL_DIRS = {"thumbnail/", "resource/thumbnail/"};

    public static void init() {
        basePath = FileUtils.getThemeBaseDir() + "/.wallpaper/";
        for (String dir : new String[] {"Cache/", WALLPAPER_DIRS[0], WALLPAPER_DIRS[1], THUMBNAIL_DIRS[0], THUMBNAIL_DIRS[1]}) {
            new File(basePath + dir).mkdirs();
        }
    }

    /** The name without its extension; a dot before the last '/' is no extension. */
    public static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > name.lastIndexOf('/') ? name.substring(0, dot) : name;
    }

    private static List<String> listFiles(String[] dirs) {
        List<String> paths = new ArrayList<String>();
        for (String dir : dirs) {
            File[] files = new File(basePath + dir).listFiles();
            if (files != null) {
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static List<String> getLocalWallpapers() {
        return listFiles(THUMBNAIL_DIRS);
    }

    public static List<String> getWallpaperPaths() {
        return listFiles(WALLPAPER_DIRS);
    }

    public static void deleteWallpaperFile(String fileName) {
        for (String dir : WALLPAPER_DIRS) {
            new File(basePath + dir + fileName).delete();
        }
    }

    public static void deleteThumbnailFile(String fileName) {
        for (String dir : THUMBNAIL_DIRS) {
            new File(basePath + dir + fileName).delete();
        }
    }

    public static boolean isWallpaperSaved(String name) {
        return new File(basePath + WALLPAPER_DIRS[0] + baseName(name) + ".jpg").exists();
    }

    public static boolean isResourceWallpaperSaved(String name) {
        return new File(basePath + WALLPAPER_DIRS[1] + baseName(name) + ".jpg").exists();
    }

    public static void copyWallpaper(Context context, Uri uri, String name, boolean resourceStore) {
        File file = new File(basePath + WALLPAPER_DIRS[resourceStore ? 1 : 0] + baseName(name) + ".jpg");
        file.getParentFile().mkdirs();
        Pair<InputStream, HttpURLConnection> source = openStream(context, uri);
        copy(source.first, file);
        if (source.second != null) {
            source.second.disconnect();
        }
    }

    public static void saveThumbnail(Bitmap bitmap, String name, boolean resourceStore) {
        if (bitmap == null) {
            return;
        }
        File file = new File(basePath + THUMBNAIL_DIRS[resourceStore ? 1 : 0] + name);
        file.getParentFile().mkdirs();
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.closeQuietly(out);
        }
    }

    /** Decodes the image at path at thumbnail size: a third of the screen width. */
    public static Bitmap decodeBitmap(String path) {
        int width = Math.max(ConfigConstants.screenWidth / 3, 120);
        return ImageUtils.decodeFile(path, width, width);
    }

    /** A file path for uri: its own path for a file uri, else a copy in "Cache/". Null when it can't be read. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = uri.getLastPathSegment();
        if (name == null) {
            return null;
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        File file = new File(basePath + "Cache/" + (name.indexOf('.') < 0 ? name + ".jpg" : name));
        file.getParentFile().mkdirs();
        Pair<InputStream, HttpURLConnection> source = openStream(context, uri);
        return copy(source.first, file) ? file.getAbsolutePath() : null;
    }

    public static boolean fileExists(String path) {
        return FileUtils.exists(path);
    }

    private static String getWallpaperDataPath() {
        return basePath + "wallpaper_config";
    }

    /** The online wallpaper list as last fetched, or null. */
    public static String readWallpaperData(Context context) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(getWallpaperDataPath()));
            return reader.readLine();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.closeQuietly(reader);
        }
    }

    public static void saveWallpaperData(String data) {
        new File(basePath).mkdirs();
        try {
            copy(new java.io.ByteArrayInputStream(data.getBytes("UTF-8")), new File(getWallpaperDataPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** {"wallpapers":[{"url":..,"thumbnail":..,"description":..}]}; an unreadable body gives an empty list. */
    public static List<WallpaperInfo> parseWallpapers(String data) {
        List<WallpaperInfo> wallpapers = new ArrayList<WallpaperInfo>();
        try {
            JSONArray array = new JSONObject(data).getJSONArray("wallpapers");
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                WallpaperInfo info = new WallpaperInfo();
                info.url = json.getString("url");
                info.thumbnailUrl = json.optString("thumbnail", null);
                info.description = json.optString("description", null);
                if (info.thumbnailUrl != null) {
                    info.localPath = getCachePath(Uri.parse(info.thumbnailUrl));
                    info.path = info.localPath;
                }
                wallpapers.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wallpapers;
    }

    public static void downloadWallpaper(Context context, String url, String destPath) {
        Pair<InputStream, HttpURLConnection> source = openStream(context, Uri.parse(url));
        copy(source.first, new File(destPath));
        if (source.second != null) {
            source.second.disconnect();
        }
    }

    /** Scales the bitmap down to fit two screens wide and one high; a smaller one is returned as is. */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        if (bitmap == null || ConfigConstants.screenHeight <= 0) {
            return bitmap;
        }
        float scale = Math.min(2f * ConfigConstants.screenWidth / bitmap.getWidth(),
                (float) ConfigConstants.screenHeight / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    /** An http(s) uri is opened as a connection; a file or content uri through the resolver. The stream is null on failure. */
    public static Pair<InputStream, HttpURLConnection> openStream(Context context, Uri uri) {
        try {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                return new Pair<InputStream, HttpURLConnection>(conn.getInputStream(), conn);
            }
            return new Pair<InputStream, HttpURLConnection>(context.getContentResolver().openInputStream(uri), null);
        } catch (Exception e) {
            e.printStackTrace();
            return new Pair<InputStream, HttpURLConnection>(null, null);
        }
    }

    /** A stable file in "Cache/online/" for the image at uri, with the URL's extension, else ".jpg" (importWallpaper needs one). */
    public static String getCachePath(Uri uri) {
        File dir = new File(basePath + "Cache/online/");
        dir.mkdirs();
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return dir.getAbsolutePath() + "/" + Integer.toHexString(uri.toString().hashCode()) + "." + (ext.isEmpty() ? "jpg" : ext);
    }

    /** Copies in to file and closes in; false (and no file) when in is null or the copy fails. */
    private static boolean copy(InputStream in, File file) {
        if (in == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        } finally {
            StreamUtil.closeQuietly(in);
            StreamUtil.closeQuietly(out);
        }
    }
}
