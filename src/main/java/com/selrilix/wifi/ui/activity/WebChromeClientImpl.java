/*
 * Bound to one BaseWebPageActivity: each title the WebView reports goes to that activity's
 * setTitleText after the superclass has handled it.
 */
package com.selrilix.wifi.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's own title in the top bar.
 */
class WebChromeClientImpl extends WebChromeClient {
    final BaseWebPageActivity activity;

    WebChromeClientImpl(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.setTitleText(title);
    }
}
