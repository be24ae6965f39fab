/*
 * Downloads an ad icon on a background thread and, back on the main thread, shows it in the target
 * image view if that view is still reachable.
 */
package com.welrovan.lollilauncher;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welrovan.ad.BatMobiAdService;

import java.lang.ref.WeakReference;

final class IconLoadTask extends AsyncTask {
    /**
     * A weak reference keeps a pending download from holding the image view alive; setTarget must
     * be called before execute, or onPostExecute reads a null reference.
     */
    WeakReference imageRef;
    final NewAppNotifyView owner;

    IconLoadTask(NewAppNotifyView newAppNotifyView) {
        owner = newAppNotifyView;
    }

    public final void setTarget(ImageView image) {
        imageRef = new WeakReference(image);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Params must be exactly the icon URL followed by the ad id, as bindApps passes them.
        String[] strings = (String[]) params;
        return BatMobiAdService.downloadIcon(strings[0], strings[1], false);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bmp = (Bitmap) result;
        super.onPostExecute(bmp);
        ImageView iconImage = (ImageView) imageRef.get();
        // A null bitmap from a failed download leaves the placeholder icon in place.
        if (iconImage != null && bmp != null) {
            iconImage.setImageBitmap(bmp);
        }
    }
}
