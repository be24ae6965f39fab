/*
 * Fetches the current wallpaper into a cache file off the UI thread, then decodes it, downsampled,
 * into an image view. setImageView must be called before execute, and the view's tag must be a
 * PageState, because onPostExecute writes the path and loaded flag there. The path or the "Error"
 * string returned by downloadIfAbsent decides the outcome: an error shows the network-unavailable
 * notice, while a decoded bitmap fills the view, sets any description and hides the waiting
 * indicator.
 */
package com.welrovan.lollilauncher.theme.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.lollilauncher.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

final class ImageLoadTask extends AsyncTask {
    private ImageView imageView;
    final WallpaperViewPagerActivity activity;
    ImageLoadTask(WallpaperViewPagerActivity wallpaperviewpageractivity) {
        activity = wallpaperviewpageractivity;
    }

    // Downloads the wallpaper to the given path unless it is already there; returns the path or "Error".
    private String downloadIfAbsent(String[] params) {
        String result;
        // A file already at the path is returned as it is, with no network request, so a file left
        // there is never fetched again.
        if(new File(params[0]).exists()) {
            result = params[0];
        } else {
            OutputStream outputstream = null;
            HttpURLConnection httpurlconnection = null;
            InputStream inputstream = null;
            try {
                Pair pair = ThemeCacheUtil.openStream(activity, Uri.parse(activity.wallpaperData.url));
                inputstream = (InputStream)pair.first;
                httpurlconnection = (HttpURLConnection)pair.second;
                // A null stream is turned into an exception so it takes the same error path as a
                // failed connection.
                if(inputstream == null) {
                    throw new Exception();
                } else {
                    outputstream = new FileOutputStream(new File(params[0]));
                    byte abyte0[] = new byte[1024];
                    for(;;) {
                        int i = inputstream.read(abyte0);
                        if(i <= 0)
                            break;
                        outputstream.write(abyte0, 0, i);
                    }
                    outputstream.flush();
                }
            } catch (Exception exception1) {
                exception1.printStackTrace();
                // The file is deleted only if it was opened for writing, so a partial download
                // cannot later pass the exists check as a finished one.
                if(outputstream != null) {
                    StreamUtil.closeQuietly(outputstream);
                    new File(params[0]).delete();
                }
                // The finally block still runs before this return, closing both streams and
                // disconnecting.
                return "Error";
            } finally {
                StreamUtil.closeQuietly(inputstream);
                StreamUtil.closeQuietly(outputstream);
                if(httpurlconnection != null)
                    httpurlconnection.disconnect();
            }
            result = params[0];
        }
        return result;
    }

    public final void setImageView(ImageView imageview) {
        imageView = imageview;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return downloadIfAbsent((String[])aobj);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String s;
        s = (String)obj;
        if(s.equals("Error")) {
            activity.showNetworkUnavailable();
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first decode only reads the image dimensions into options and allocates no
            // pixels; an unreadable file leaves them at -1, which yields a sample size of 1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(s, options);
            int i = options.outWidth;
            int j = options.outHeight;
            int k;
            // Integer division sets the sample size: if the limits were 1080x1920, a 4000x3000
            // image would give max(3, 1) = 3, while an image 1100 wide would give 1100/1080 = 1
            // and be decoded at full size.
            if(i > ConfigConstants.maxWidth || j > ConfigConstants.maxHeight)
                k = Math.max(i / ConfigConstants.maxWidth, j / ConfigConstants.maxHeight);
            else
                k = 1;
            options.inSampleSize = k;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(s, options);
            // When the full decode still returns null, nothing on the page is updated and the
            // waiting indicator stays as it was.
            if(bitmap != null) {
                imageView.setImageBitmap(bitmap);
                ((PageState)imageView.getTag()).path = s;
                ((PageState)imageView.getTag()).loaded = true;
                if(activity.wallpaperData.description != null)
                    ((TextView)activity.findViewById(R.id.description)).setText(activity.wallpaperData.description);
                activity.setWaitingVisible(false);
            }
        }
    }
}
