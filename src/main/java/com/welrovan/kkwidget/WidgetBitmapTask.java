/*
 * Loads one pick's icon in the background for a widget image view, then shows it and attaches a
 * click listener that receives this task. A missing icon falls back to the drawable named by
 * defaultIcon, or to the launcher icon.
 */
package com.welrovan.kkwidget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.welrovan.ad.AdApp;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.widget.RecyclingBitmapDrawable;
import com.welrovan.lollilauncher.widget.RecyclingImageView;

import java.lang.ref.WeakReference;

final class WidgetBitmapTask extends AsyncTask {

    final PicksWidget widget;
    AdApp adInfo;
    /**
     * Weak, so a pending task does not keep a removed view alive. onPostExecute does nothing once
     * the view has been collected.
     */
    final WeakReference viewRef;

    public WidgetBitmapTask(PicksWidget widget, RecyclingImageView imageView, AdApp ad) {
        super();
        this.widget = widget;
        this.adInfo = ad;
        this.viewRef = new WeakReference(imageView);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return this.adInfo == null ? null : PicksWidget.loadAdBitmap(this.adInfo);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bmp = (Bitmap) result;
        super.onPostExecute(bmp);
        RecyclingImageView target = (RecyclingImageView) this.viewRef.get();
        if (target != null) {
            if (bmp != null || this.adInfo != null) {
                target.setOnClickListener(new AppPicksItemClickListener(this));
            }
            // fall back to the bundled default icon
            if (bmp == null && this.adInfo != null) {
                int iconResourceId = R.mipmap.ic_launcher_application;
                if (this.adInfo.defaultIcon != null) {
                    // getIdentifier returns 0 for an unknown name, so the check keeps the launcher
                    // icon. The chosen resource must be a bitmap drawable for the cast below.
                    int resourceId = widget.getResources().getIdentifier(this.adInfo.defaultIcon, "drawable",
                    		widget.hostContext.getPackageName());
                    if (resourceId > 0) {
                        iconResourceId = resourceId;
                    }
                }
                bmp = ((BitmapDrawable) widget.getResources().getDrawable(iconResourceId)).getBitmap();
            }
            target.setImageDrawable(new RecyclingBitmapDrawable(this.widget.getResources(), bmp));
        }
    }

}
