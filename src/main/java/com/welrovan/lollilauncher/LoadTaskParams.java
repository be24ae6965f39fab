package com.welrovan.lollilauncher;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * What a tray page load works on: the page, its entries and the preview size, the two steps to
 * run, and the labels and previews loaded for the entries.
 */
class LoadTaskParams {
    final int page;
    final ArrayList<ProviderEntry> items;
    final int width;
    final int height;
    final TaskCallback background;
    final TaskCallback post;
    final WidgetPreviewLoader previewLoader;
    final ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
    final ArrayList<Drawable> previews = new ArrayList<Drawable>();
    private boolean cancelled;

    LoadTaskParams(int page, ArrayList<ProviderEntry> items, int width, int height, TaskCallback background, TaskCallback post,
            WidgetPreviewLoader previewLoader) {
        this.page = page;
        this.items = items;
        this.width = width;
        this.height = height;
        this.background = background;
        this.post = post;
        this.previewLoader = previewLoader;
    }

    void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
