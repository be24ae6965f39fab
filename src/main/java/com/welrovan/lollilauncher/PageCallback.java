/*
 * Callback that supplies a page count and a page-changed notification.
 */
package com.welrovan.lollilauncher;

interface PageCallback {
    int getPageCount();
    void onPageChanged();
}
