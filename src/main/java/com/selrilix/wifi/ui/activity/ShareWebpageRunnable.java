package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.controller.WeChatShare;

/**
 * Shares the page to the WeChat timeline, with the title as its description too; the thumbnail
 * is the app's icon, so the page's cover is not used.
 */
class ShareWebpageRunnable implements Runnable {
    final CommunicateJs js;
    private final String url;
    private final String title;

    /**
     * cover is taken but not kept, so it never reaches the share.
     */
    ShareWebpageRunnable(CommunicateJs js, String url, String cover, String title) {
        this.js = js;
        this.url = url;
        this.title = title;
    }

    @Override
    public void run() {
        new WeChatShare().shareWebpage(js.activity, title, title, url);
    }
}
