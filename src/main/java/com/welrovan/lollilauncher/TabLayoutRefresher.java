/*
 * Runnable that asks the tab host's page indicator to lay out again and makes its tab container
 * fully opaque.
 */
package com.welrovan.lollilauncher;

final class TabLayoutRefresher implements Runnable {
    final EditModeTabHost tabHost;

    TabLayoutRefresher(EditModeTabHost host) {
        tabHost = host;
    }

    @Override
    public final void run() {
        tabHost.pageIndicator.requestLayout();
        tabHost.tabContainer.setAlpha(1.0F);
    }
}
