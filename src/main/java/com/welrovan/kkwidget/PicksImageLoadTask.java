/*
 * Downloads one pick icon off the main thread and shows it in the ImageView given through
 * setTarget.
 */
package com.welrovan.kkwidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;

public final class PicksImageLoadTask extends AsyncTask {

    final PicksAdapter adapter;
    private ImageView target;

    public PicksImageLoadTask(PicksAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final void setTarget(ImageView target) {
        this.target = target;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // params holds the icon URL, the package name, and a string for the icon-changed flag.
        // Only "true" gives true, and TextUtils.equals maps null to false.
        return AppPicksConfigService.downloadIcon((String) params[0], (String) params[1], TextUtils.equals((String) params[2], "true"));
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // Without a target, the downloaded bitmap is dropped. setTarget may be called any time
        // before the task finishes.
        if (this.target != null) {
            this.target.setImageBitmap(bitmap);
        }
    }

}
