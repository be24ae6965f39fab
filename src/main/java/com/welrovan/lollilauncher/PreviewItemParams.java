package com.welrovan.lollilauncher;

import android.graphics.drawable.Drawable;

/**
 * Where FolderPreviewDrawer draws one item: offset, scale, darkening and the drawable.
 */
final class PreviewItemParams {
    float transX;
    float transY;
    float scale;
    int overlayAlpha;
    Drawable drawable;

    PreviewItemParams(float transX, float transY, float scale, int overlayAlpha) {
        this.transX = transX;
        this.transY = transY;
        this.scale = scale;
        this.overlayAlpha = overlayAlpha;
    }
}
