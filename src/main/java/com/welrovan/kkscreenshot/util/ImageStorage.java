/*
 * Writes bitmaps as PNG files, either under the app's own directory on external storage or in the
 * shared Pictures/Screenshots directory, and checks, deletes and indexes those files. Files in the
 * app directory are named by getImagePath from an album name, so saveImage, imageExists,
 * deleteImage and insertMediaRecord all address the same file for a given name. Both share helpers
 * use one fixed file. saveToSystemDir writes with the kkscreenshot prefix into the directory the
 * screenshot service watches, so a successful write there also opens a preview.
 */
package com.welrovan.kkscreenshot.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.welrovan.kkscreenshot.service.ScreenShotService;
import com.welrovan.lollilauncher.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片保存到文件处理类
 *
 */
public final class ImageStorage {

    /**
     * Both paths are fixed when the class loads, from the external storage root at that moment.
     */
    public static String screenshotDir = Environment.getExternalStorageDirectory() + "/LolliLauncher/LolliScreenShot";

    /**
     * Ends in a slash, unlike screenshotDir, so callers append a bare file name.
     */
    public static String systemScreenshotDir = Environment.getExternalStorageDirectory() + "/Pictures/Screenshots/";

    /**
     * 获取要保存的图片的路径
     */
    private static String getImagePath(String albumName) {
        StringBuilder str = new StringBuilder();
        str.append(screenshotDir);
        str.append("/kkscreenshot");
        // Example: albumName "_7" gives screenshotDir + "/kkscreenshot_7.png".
        str.append(albumName).append(".png");
        return str.toString();
    }

    /**
     * 保存图片文件
     */
    public static boolean saveImage(Bitmap bitmap, String albumName) {
        boolean isSuccess = false;
        String path = getImagePath(albumName);
        File imgFile = new File(path);
        FileOutputStream fileos = null;
        try {
            if (!imgFile.exists()) {
                // createNewFile does not create parent folders, so if screenshotDir is missing it
                // throws, the catch runs and false is returned; isStorageReady is what creates
                // that directory.
                imgFile.createNewFile();
            }
            fileos = new FileOutputStream(imgFile);
            // The quality argument is ignored for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileos);
            fileos.flush();
            fileos.close();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers exceptions thrown before the explicit close; after a successful close,
            // closing again does nothing.
            try {
                if (fileos != null) {
                    fileos.close();
                }
            } catch (Exception ignore) {
            }

        }
        return isSuccess;
    }

    public static String saveShareImage(Bitmap bitmap){
        // Returns the written file's path, or an empty string if any step throws.
        String filePath = "";
        FileOutputStream fileos = null;
        try {
            StringBuilder str = new StringBuilder();
            str.append(screenshotDir);
            str.append("/share");

            File dir = new File(str.toString());
            if (!dir.exists()){
                // mkdirs also creates missing parents, so this works even before screenshotDir
                // exists.
                dir.mkdirs();
            }

            str.append("/share.png");
            filePath = str.toString();
            File imgFile = new File(filePath);

            // Every call overwrites the same share.png, so only the latest shared image is kept.
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            fileos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileos);
        } catch (Exception e){
            e.printStackTrace();
            filePath = "";
        }finally {
            StreamUtil.closeQuietly(fileos);
        }

        return filePath;
    }

    /**
     * 判断文件是否存在，不存在有创建
     */
    public static boolean isStorageReady() {
        // This returns true only if the directory exists or can be created and external storage
        // is mounted.
        File dir = new File(screenshotDir);
        // Because && short-circuits, the directory is created if missing before the mount state is
        // checked.
        return (dir.exists() || dir.mkdirs())
                && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 判断图片是否存在
     */
    public static boolean imageExists(String filename) {
        File file = new File(getImagePath(filename));
        return file.exists();
    }

    /**
     * 删除文件
     */
    public static boolean deleteImage(String filename) {
        File f = new File(getImagePath(filename));
        // false covers both a missing file and a failed deletion; the return value does not
        // distinguish them.
        if (f.exists()) {
            return f.delete();
        } else {
            return false;
        }
    }

    public static void deleteShareFiles() {
        try {
            StringBuilder str = new StringBuilder();
            str.append(screenshotDir);
            str.append("/share");
            File dir = new File(str.toString());
            if (dir.exists()) {
                str.append("/share.png");
                File share = new File(str.toString());
                if (share.exists()) {
                    share.delete();
                }
                // A directory is only removed when it is empty, so any other file left in share
                // keeps it in place.
                dir.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片文件到系统目录
     * 此函数暂专为截图提供服务
     */
    public static boolean saveToSystemDir(Bitmap bitmap, String albumName) {
        boolean isSuccess = false;
        String path = "";
        StringBuilder sb = new StringBuilder();
        sb.append(systemScreenshotDir);
        sb.append("kkscreenshot");
        sb.append(albumName).append(".png");
        path = sb.toString();
        File imgFile = new File(path);
        FileOutputStream fileos = null;
        try {
            // The directory itself is not created here; ScreenShotService.onCreate creates
            // Pictures/Screenshots under the same storage root.
            if (!imgFile.exists()) {
                imgFile.createNewFile();
            }
            fileos = new FileOutputStream(imgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileos);
            fileos.flush();
            fileos.close();
            isSuccess = true;
        } catch (Exception e) {
            // A failed write also clears ScreenShotService.isOwnAppForeground.
            ScreenShotService.isOwnAppForeground = false;
            e.printStackTrace();
        } finally {
            try {
                if (fileos != null) {
                    fileos.close();
                }
            } catch (Exception ignore) {
            }

        }
        return isSuccess;
    }

    public static void insertMediaRecord(Context context, String albumName){
        try {
            // The record points at the app-directory path from getImagePath, which is the file
            // saveImage writes, not the one saveToSystemDir writes.
            String path = getImagePath(albumName);

            ContentValues values = new ContentValues();
            // Only the file path, a description and the MIME type are supplied; insert failures
            // are printed and swallowed.
            values.put(MediaStore.Images.Media.DATA, path.toString());
            values.put(MediaStore.Images.Media.DESCRIPTION, "photo");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
