package com.selrilix.wifi.ui.activity;

/**
 * Reloads the page with the new session in place of the old one in its address.
 */
class SessionReloadTask implements Runnable {
    final BaseWebPageActivity activity;
    private final String session;

    SessionReloadTask(BaseWebPageActivity activity, String session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public void run() {
        // With nothing loaded there is no address to rewrite, so nothing reloads.
        if (activity.webView == null || activity.webView.getUrl() == null) {
            return;
        }
        // Every copy is replaced, e.g. old "abc" in s=abc&t=abc with "xyz" gives s=xyz&t=xyz.
        String url = activity.webView.getUrl().replace(activity.lastSession, session);
        // Recorded so the next change replaces this session.
        activity.lastSession = session;
        activity.webView.loadUrl(url);
    }
}
