package com.welrovan.lollilauncher;

/**
 * The launcher's own view attributes, as the views read them.
 */
public final class LauncherStyleable {

    /** Ad id, icon, region, icon url. */
    public static final int[] RECOMMEND_APP_VIEW = R.styleable.RecommendAppView;

    /** Source image (unread), hotword on. */
    public static final int[] HOLOGRAPHIC_IMAGE_VIEW = R.styleable.HolographicImageView;
}
