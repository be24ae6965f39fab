package com.welrovan.lollilauncher;

final class LayoutUpdater implements Runnable {
    final AppsCustomizeTabHost tabHost;

    LayoutUpdater(AppsCustomizeTabHost host) {
        tabHost = host;
    }

    @Override
    public final void run() {
        // Lays out the resized tab strip again and makes the tab bar fully opaque.
        tabHost.mTabWidget.requestLayout();
        tabHost.mTabsContainer.setAlpha(1.0F);
    }
}
