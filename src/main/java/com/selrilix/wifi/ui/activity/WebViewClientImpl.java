/*
 * Forwards three WebView events to one BaseWebPageActivity: whether to take over a link, the end
 * of a page load and a load error.
 */
package com.selrilix.wifi.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands links to the page's shouldOverrideUrl and tells it when a page is ready or failed.
 */
class WebViewClientImpl extends WebViewClient {
    final BaseWebPageActivity activity;

    WebViewClientImpl(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the link itself; returning false lets it
        // load normally.
        return activity.shouldOverrideUrl(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.onPageReady();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Every reported error passes the same fixed text to showError, whatever the error code or
        // description.
        activity.showError("加载失败");
    }
}
