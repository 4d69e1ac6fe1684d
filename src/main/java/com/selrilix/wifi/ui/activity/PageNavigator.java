package com.selrilix.wifi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens web pages of the app in WebPageActivity.
 */
public class PageNavigator {

    public static void navigate(Activity activity, String url) {
        // An empty title leaves the bar to the title the page itself reports.
        openWebPage(activity, url, "");
    }

    public static void openWebPage(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * A web link opens in WebPageActivity; any other link (tel:, mailto:, market:) goes to the
     * app the platform picks for it.
     */
    public static void openUrl(Activity activity, String url) {
        // A url with no scheme gives null, which matches neither test and goes to the system.
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            navigate(activity, url);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException e) {
                // With no app for the scheme, the link is dropped and only logged.
                e.printStackTrace();
            }
        }
    }
}
