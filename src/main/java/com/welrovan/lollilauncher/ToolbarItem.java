package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One button of the notification toolbar: its picture and label, the service operation a tap
 * sends, the entry it came from and the slot's view ids.
 */
final class ToolbarItem {
    final Bitmap icon;
    final String title;
    final int operation;
    final String component;
    final int parentId;
    final int imageId;
    final int textId;

    ToolbarItem(Context context, Bitmap icon, String title, int operation, String component,
            int parentId, int imageId, int textId) {
        this.icon = icon;
        this.title = title;
        this.operation = operation;
        this.component = component;
        this.parentId = parentId;
        this.imageId = imageId;
        this.textId = textId;
    }
}
