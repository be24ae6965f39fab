/*
 * Supplies PhotoView pages for the wallpaper viewer in one of two modes: a single page for the
 * activity's wallpaperData, or one page per local file in fileNames. Each page carries a fresh
 * PageState tag, which ImageLoadTask or ImageLoadCallback fills in later. When
 * ConfigConstants.memoryLimit is below the 0xf4240 threshold, bitmaps are decoded by hand with
 * downsampling; otherwise Picasso loads them.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.photoview.PhotoView;

import java.io.File;

final class WallpaperPagerAdapter extends PagerAdapter {
    final WallpaperViewPagerActivity activity;
    WallpaperPagerAdapter(WallpaperViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View)obj);
    }

    @Override
    public final int getCount() {
        int i;
        // With wallpaperData there is exactly one page; otherwise a null fileNames gives zero
        // pages.
        if(activity.hasWallpaperData)
            i = 1;
        else
            i = activity.fileNames != null ? activity.fileNames.size() : 0;
        return i;
    }

    // Pages are recreated on every data change.
    @Override
    public final int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        Context context;
        // The activity stands in as the context when the container supplies none.
        if(viewgroup != null)
            context = viewgroup.getContext();
        else
            context = null;
        if(context == null)
            context = activity;
        PhotoView photoview = new PhotoView(context);
        PageState pagestate = new PageState(activity);
        photoview.setTag(pagestate);
        if(activity.hasWallpaperData) {
            Uri uri = Uri.parse(activity.wallpaperData.url);
            String cachePath = ThemeCacheUtil.getCachePath(uri);
            // On the low-memory path the bitmap at wallpaperData.path is shown at once.
            // ImageLoadTask then downloads the full image to the cache path, replaces the bitmap
            // and sets the page state when it finishes.
            if(ConfigConstants.memoryLimit < 0xf4240L) {
                Bitmap bitmap1 = BitmapFactory.decodeFile(activity.wallpaperData.path);
                photoview.setImageBitmap(bitmap1);
                ImageLoadTask imageloadtask = new ImageLoadTask(activity);
                imageloadtask.setImageView(photoview);
                String paths[] = new String[1];
                paths[0] = cachePath;
                imageloadtask.execute(paths);
            } else {
                // A cached file is loaded from disk instead of from the url, and cached tells
                // ImageLoadCallback whether it must save the result afterwards.
                boolean cached = (new File(cachePath)).exists();
                if(cached)
                    uri = Uri.fromFile(new File(cachePath));
                pagestate.path = cachePath;
                Drawable drawable = BitmapDrawable.createFromPath(activity.wallpaperData.path);
                if(activity.wallpaperData.description != null)
                    ((TextView)activity.findViewById(R.id.description)).setText(activity.wallpaperData.description);
                RequestCreator request = Picasso.with(viewgroup.getContext()).load(uri);
                // The image at wallpaperData.path, when it can be decoded, serves as the
                // placeholder until the full image arrives.
                if(drawable != null)
                    request.placeholder(drawable);
                else
                    request.noPlaceholder();
                request.into(photoview, new ImageLoadCallback(this, cached, cachePath, pagestate));
            }
        } else {
            pagestate.path = (String)activity.fileNames.get(i);
            // Local files need no download, so these pages count as loaded at once.
            pagestate.loaded = true;
            if(ConfigConstants.memoryLimit < 0xf4240L) {
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pagestate.path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                int sampleSize;
                // The sample size uses the same integer division as ImageLoadTask: if the limits
                // were 1080x1920, a 2160x3840 file would give max(2, 2) = 2, halving each side.
                if(width > ConfigConstants.maxWidth || height > ConfigConstants.maxHeight)
                    sampleSize = Math.max(width / ConfigConstants.maxWidth, height / ConfigConstants.maxHeight);
                else
                    sampleSize = 1;
                options.inSampleSize = sampleSize;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(pagestate.path, options);
                photoview.setImageBitmap(bitmap);
            } else {
                Picasso.with(viewgroup.getContext()).load(Uri.fromFile(new File(pagestate.path))).noPlaceholder().into(photoview);
            }
        }
        // Each page fills the container and is returned as its own key for isViewFromObject.
        viewgroup.addView(photoview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoview;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
