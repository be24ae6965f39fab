/*
 * Shows the online-wallpaper tab as a grid filled from wallpaper data that ThemeCacheUtil reads
 * and parses. init must run before refresh or notifyChanged, because both use photoGrid. refresh
 * builds the adapter only while needsReload is true, which holds until the first refresh.
 * notifyChanged reloads the data every time but swaps the adapter only once one exists.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperOnLineView extends TabView implements GridView.OnItemClickListener {

    private Context context;
    private GridView photoGrid;
    private WallpaperGridAdapter adapter;
    private List wallpapers;
    private boolean needsReload = true;

    public WallpaperOnLineView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.play_wallpaper_online_view, this, true);
    }
    
    private void loadWallpapers() {
        if(wallpapers != null) {
        	wallpapers.clear();
        } else {
		    wallpapers = new ArrayList();
        }

        String path = ThemeCacheUtil.readWallpaperData(context);
        // A null or empty read keeps the cleared list. Otherwise the field points to the parsed
        // list, so earlier references to the old list no longer follow it.
        if(path != null && path.length() != 0) {
    		wallpapers = ThemeCacheUtil.parseWallpapers(path);
        }        
    }

    @Override
    public final void refresh() {
        super.refresh();
        if(needsReload) {
            loadWallpapers();
            if(adapter != null) {
                adapter.release();
            }
            adapter = new WallpaperGridAdapter(context, wallpapers);
            photoGrid.setAdapter(adapter);
            needsReload = false;
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        photoGrid.setOnItemClickListener(this);
    }

    @Override
    public final void stop() {
        super.stop();
    }

    @Override
    public final void notifyChanged() {
        loadWallpapers();
        if(adapter != null) {
            adapter.release();
            adapter = new WallpaperGridAdapter(context, wallpapers);
            photoGrid.setAdapter(adapter);
        }
    }

    @Override
    public final void release() {
        // Expects refresh to have run, because wallpapers and adapter are used without null
        // checks. Clearing needsReload stops a later refresh from rebuilding the grid.
        super.release();
        needsReload = false;
        wallpapers.clear();
        adapter.release();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked cell's tag is sent as wallpaper_data. WallpaperTabActivity forwards every
        // result to both tabs, so request code 1 also reaches
        // WallpaperLocalView.handleActivityResult. On RESULT_OK with an order extra of finish,
        // that handler closes the activity.
        Intent intent = new Intent(getContext(), WallpaperViewPagerActivity.class);
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) (getContext())).startActivityForResult(intent, 1);
    }
}
