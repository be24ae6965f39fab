package com.welrovan.lollilauncher.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.welrovan.lollilauncher.LauncherApplication;
import com.welrovan.lollilauncher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * The folder background the user picked (folder background style 5), kept as a file of the app.
 */
public class FolderDrawables {

    static final String CUSTOM_BACKGROUND = "folder_custom_background.png";

    /** The picked image, or the ring background while none has been picked. */
    public static Drawable getCustomBackground(Resources res) {
        File file = LauncherApplication.getAppContext().getFileStreamPath(CUSTOM_BACKGROUND);
        Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        return bitmap != null ? new BitmapDrawable(res, bitmap) : res.getDrawable(R.drawable.portal_ring_inner_holo);
    }

    /** Keeps the image the picker returned (request code 1 of the folder style setting). */
    public static boolean saveCustomBackground(Context context, Uri image) {
        try {
            InputStream in = context.getContentResolver().openInputStream(image);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            // A file that is no image leaves the saved background as it was.
            if (bitmap == null) {
                return false;
            }
            FileOutputStream out = context.openFileOutput(CUSTOM_BACKGROUND, Context.MODE_PRIVATE);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
