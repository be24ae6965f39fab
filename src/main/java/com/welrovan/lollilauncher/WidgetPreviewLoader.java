/*
 * Sizes the tray's widget previews: setPreviewSize records the preview box and a CellLayout whose
 * cell size caps each preview, and loadPreview takes the provider's preview image or icon and sets
 * its bounds to fit both caps without enlarging it.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Makes the tray's widget previews: the provider's preview image (or its icon), drawn within the
 * preview size and no larger than the widget would be on a desktop page.
 */
class WidgetPreviewLoader {
    private final Context context;
    private int maxWidth;
    private int maxHeight;
    private CellLayout spacingLayout;

    WidgetPreviewLoader(Context context) {
        this.context = context;
    }

    void setPreviewSize(int width, int height, CellLayout spacingLayout) {
        maxWidth = width;
        maxHeight = height;
        this.spacingLayout = spacingLayout;
    }

    Drawable loadPreview(ProviderEntry entry) {
        Drawable preview = entry.info.loadPreviewImage(context, 0);
        if (preview == null) {
            preview = entry.info.loadIcon(context, 0);
        }
        if (preview == null) {
            return null;
        }
        // Clamping to 1 keeps the divisions below finite when a drawable reports no intrinsic size
        // (-1 or 0).
        int width = Math.max(1, preview.getIntrinsicWidth());
        int height = Math.max(1, preview.getIntrinsicHeight());
        // The scale starts at 1 and only shrinks. For a 200x100 image, a 150x150 box and a 2x1
        // widget with 60x80 cells: min(1, 150/200, 150/100) = 0.75, then min(0.75, 120/200,
        // 80/100) = 0.6, which gives 120x60.
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(scale, Math.min((float) maxWidth / width, (float) maxHeight / height));
        }
        if (spacingLayout != null && spacingLayout.getCellWidth() > 0 && spacingLayout.getCellHeight() > 0) {
            scale = Math.min(scale, Math.min((float) entry.spanX * spacingLayout.getCellWidth() / width,
                    (float) entry.spanY * spacingLayout.getCellHeight() / height));
        }
        preview.setBounds(0, 0, Math.round(width * scale), Math.round(height * scale));
        return preview;
    }
}
