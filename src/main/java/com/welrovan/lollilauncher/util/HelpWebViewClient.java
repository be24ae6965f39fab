/*
 * Drives a HelpActivity's loading indicator from WebView page events, and on a load error retries
 * the failing URL from cache.
 */
package com.welrovan.lollilauncher.util;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

    final HelpActivity activity;

    HelpWebViewClient(final HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(final WebView view, String url) {
        activity.hideLoadingIndicator();
    }

    /**
     * The cache mode stays LOAD_DEFAULT until the first error, so pages loaded during the cache
     * retry show no indicator.
     */
    @Override
    public final void onPageStarted(final WebView view, String url, Bitmap favicon) {
        // do only if we are doing full loading
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            activity.showLoadingIndicator();
        }
    }

    @Override
    public final void onReceivedError(final WebView view, int errorCode, String description,
            String failingUrl) {
        // try again using cached network connection
        if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            // Leaving LOAD_DEFAULT makes the retry happen once: a second error fails the check
            // above and only hides the indicator.
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            view.loadUrl(failingUrl);
        }

        // remove loading spinner
        activity.hideLoadingIndicator();
    }
}
