/*
 * Bound to one BaseWebPageActivity: each refresh callback reloads that activity's webView at its
 * current address, whichever view raised the callback.
 */
package com.selrilix.wifi.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;

/**
 * Pulling the page down reloads it.
 */
class RefreshListener implements PullToRefreshWebView.OnRefreshListener {
    final BaseWebPageActivity activity;

    RefreshListener(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshWebView refreshView) {
        activity.webView.reload();
    }
}
