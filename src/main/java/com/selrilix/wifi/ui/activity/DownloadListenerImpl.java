/*
 * Hands each download started in the web view to the system as a VIEW intent for its URL; the user
 * agent, headers, type and length are not used.
 */
package com.selrilix.wifi.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download link of the page goes to the system, which fetches the file.
 */
class DownloadListenerImpl implements DownloadListener {
    final BaseWebPageActivity activity;

    DownloadListenerImpl(BaseWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
