package com.welrovan.lollilauncher.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.welrovan.lollilauncher.R;

/**
 * The help page in a web view, with a loading indicator while a page loads. Extra
 * "show_or_hide_title" 101 keeps the title bar; "switch_webview_select" 202 selects the help page.
 */
public class HelpActivity extends Activity {
    private View loadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra("show_or_hide_title", 101) != 101) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.activity_help);
        loadingIndicator = findViewById(R.id.help_loading);
        WebView webView = (WebView) findViewById(R.id.help_webview);
        webView.setWebViewClient(new HelpWebViewClient(this));
        if (getIntent().getIntExtra("switch_webview_select", 202) == 202) {
            webView.loadDataWithBaseURL(null, getString(R.string.help_page), "text/html", "utf-8", null);
        }
    }

    void showLoadingIndicator() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    void hideLoadingIndicator() {
        loadingIndicator.setVisibility(View.GONE);
    }
}
