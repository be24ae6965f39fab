package com.welrovan.lollilauncher;

/**
 * Runs a drawer tab change after the tap: shows the tab's content type and page, fading the page
 * in over the given time.
 */
final class TabChangeRunnable implements Runnable {
    final AppsCustomizeTabHost tabHost;
    private final AppsMode type;
    private final int duration;

    TabChangeRunnable(AppsCustomizeTabHost host, AppsMode type, int duration) {
        tabHost = host;
        this.type = type;
        this.duration = duration;
    }

    @Override
    public final void run() {
        AppsCustomizePagedView pane = tabHost.mAppsCustomizePane;
        if (pane.getContentType() != type) {
            tabHost.applyTabType(type);
            pane.onContentTypeChanged();
        }
        pane.showTab(tabHost.getCurrentTabTag());
        tabHost.updateRulerVisibility(type);
        tabHost.updateTabVisibility(type);
        pane.setAlpha(0f);
        pane.animate().alpha(1f).setDuration(duration);
    }
}
