/*
 * Shows a grid of wallpaper choices and builds a fuller list of wallpaper menu entries. onCreate
 * measures the screen into ScreenMetrics before attaching WallpaperAdapter, which sizes its cells
 * from that density, and WallpaperClickListener, which handles the taps. buildItems works apart
 * from the screen, joining three parallel arrays into WallpaperItem objects.
 */
package com.welrovan.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.welrovan.lollilauncher.R;

import java.util.ArrayList;
import java.util.List;

public class KKLiveWallpaper extends Activity {
    /**
     * imageIds, titleIds and menuCodes are parallel: entry i of each describes the same menu item,
     * so all three must keep the same length and order.
     */
    private static final int[] imageIds =
            {
                    R.drawable.editmode_wallpaper_sys_grid,
                    R.drawable.editmode_wallpaper_sys_list,
                    R.drawable.editmode_wallpaper_color,
                    R.drawable.editmode_wallpaper_blur,
                    R.drawable.editmode_wallpaper_multi_pictures,
                    R.drawable.editmode_wallpaper_parallax,
                    R.drawable.editmode_wallpaper_transparent,
            };

    /**
     * The grid shows only these four entries; gridTitleIds must match it index for index, and the
     * adapter's count comes from this array's length.
     */
    static final int[] gridImageIds =
            {
                    R.drawable.editmode_wallpaper_sys_grid,
                    R.drawable.editmode_wallpaper_blur,
                    R.drawable.editmode_wallpaper_multi_pictures,
                    R.drawable.editmode_wallpaper_parallax,
            };

    static final int[] gridTitleIds =
            {
                    R.string.wallpaper_kitkat,
                    R.string.wallpaper_blur,
                    R.string.wallpaper_multi_pictures,
                    R.string.wallpaper_parallax,
            };

    private static final int[] menuCodes =
            {
                    48,
                    49,
                    50,
                    51,
                    52,
                    53,
                    54,
            };

    private static final int[] titleIds =
            {
                    R.string.wallpaper_sys_grid,
                    R.string.wallpaper_sys_list,
                    R.string.pref_desktop_kk_color_wallpaper_title,
                    R.string.wallpaper_blur,
                    R.string.wallpaper_multi_pictures,
                    R.string.wallpaper_parallax,
                    R.string.wallpaper_transparent,
            };

    /**
     * Builds one WallpaperItem per entry of imageIds; e.g. index 2 pairs the color wallpaper image
     * with its title and code 50. A titleIds or menuCodes array shorter than imageIds would throw
     * ArrayIndexOutOfBoundsException.
     */
    public static List buildItems()
    {
        ArrayList list = new ArrayList();
        for (int i = 0; i < imageIds.length; ++i) {
            WallpaperItem wallperItem = new WallpaperItem();
            wallperItem.imageResId = imageIds[i];
            wallperItem.titleResId = titleIds[i];
            wallperItem.code = menuCodes[i];
            list.add(wallperItem);
        }

        return list;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_wallpaper);
        // Must come before the adapter is set: the adapter's cell sizes multiply
        // ScreenMetrics.density, which is zero until measured.
        ScreenMetrics.updateMetrics(this);
        GridView wallpaperGrid = (GridView) this.findViewById(R.id.kk_wallpaper_grid);
        wallpaperGrid.setAdapter(new WallpaperAdapter(this));
        wallpaperGrid.setOnItemClickListener(new WallpaperClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
