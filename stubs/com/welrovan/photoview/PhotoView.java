package com.welrovan.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the outside zoomable image view that the wallpaper viewer pages use: shows the
 * image fitted to the page, without pinch zoom.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
