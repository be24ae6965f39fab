/*
 * Supplies the four wallpaper grid cells of KKLiveWallpaper, each an icon with its title taken
 * from the same index of gridImageIds and gridTitleIds. Cell and icon sizes are given in
 * density-independent units and turned into pixels with ScreenMetrics.density.
 */
package com.welrovan.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

public final class WallpaperAdapter extends BaseAdapter {
    final KKLiveWallpaper wallpaper;

    public WallpaperAdapter(KKLiveWallpaper wallpaperActivity)
    {
        this.wallpaper = wallpaperActivity;
    }

    public final int getCount()
    {
        // The grid's size is the length of gridImageIds, so gridTitleIds must be at least as long.
        return KKLiveWallpaper.gridImageIds.length;
    }

    public final Object getItem(int position)
    {
        return Integer.valueOf(KKLiveWallpaper.gridImageIds[position]);
    }

    public final long getItemId(int position)
    {
        return ((long)position);
    }

    public final View getView(int position, View viewToUse, ViewGroup parent)
    {
        if (viewToUse == null) {
            viewToUse = View.inflate(this.wallpaper, R.layout.kk_wallpaper_item, null);
            // Sizes are set only when a cell is first inflated and recycled cells keep them; with
            // density 2.0 the cell is 260 by 210 pixels and the icon 180 by 180.
            viewToUse.setLayoutParams(new AbsListView.LayoutParams(((int)(ScreenMetrics.density * 130.0f)),
                    ((int)(ScreenMetrics.density * 105.0f))));

            ImageView imageView = ((ImageView)viewToUse.findViewById(R.id.kk_wallpaper_icon));
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ((int)(ScreenMetrics.density * 90.0f)),
                        ((int)(ScreenMetrics.density * 90.0f)));
            imageView.setLayoutParams(params);
        }

        ((ImageView)viewToUse.findViewById(R.id.kk_wallpaper_icon))
                .setImageResource(KKLiveWallpaper.gridImageIds[position]);

        ((TextView)viewToUse.findViewById(R.id.kk_wallpaper_name))
                .setText(KKLiveWallpaper.gridTitleIds[position]);

        return viewToUse;
    }
}
