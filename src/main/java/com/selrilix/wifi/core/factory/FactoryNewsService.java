package com.selrilix.wifi.core.factory;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.common.utils.StringUtils;
import com.selrilix.wifi.controller.FactoryNewsNotifyController;
import com.selrilix.wifi.core.api.mapping.FactoryNewsData;
import com.selrilix.wifi.core.api.mapping.FactoryNewsItem;
import com.selrilix.wifi.core.session.SessionManager;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows the news of the factory site that FactoryNewsCallback hands over in "factory_news", one
 * notification an item, then puts the site's logo on them.
 */
public class FactoryNewsService extends IntentService {

    public FactoryNewsService() {
        super("FactoryNewsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The cast throws if something other than FactoryNewsData is stored under the key.
        FactoryNewsData news = intent == null ? null : (FactoryNewsData) intent.getSerializableExtra("factory_news");
        // Without a list, no notification is shown and the site name stays unchanged.
        if (news == null || news.notify_list == null) {
            return;
        }
        String siteName = news.site_name == null ? "" : news.site_name;
        // Stored even when the list is empty.
        SessionManager.getSiteSession().setSiteName(siteName);

        FactoryNewsNotifyController notifier = FactoryNewsNotifyController.getInstance();
        for (FactoryNewsItem item : news.notify_list) {
            // url_format holds "{id}" where the item's id goes, e.g. "portal.example/news/{id}".
            String url = StringUtils.isEmpty(news.url_format) ? "" : news.url_format.replace("{id}", String.valueOf(item.id));
            // A null title or summary becomes "", so every item still gets a notification.
            notifier.showNotification(siteName, item.title == null ? "" : item.title,
                    item.summary == null ? "" : item.summary, url);
        }

        // Called even without a logo, so this round's notifications are not kept for the next.
        notifier.updateAllImages(loadLogo(news.site_logo));
    }

    /**
     * Runs on the IntentService's worker thread, so the blocking download is allowed here.
     */
    private Bitmap loadLogo(String logoUrl) {
        if (StringUtils.isEmpty(logoUrl)) {
            return null;
        }
        try (InputStream in = new URL(logoUrl).openStream()) {
            // decodeStream gives null for data that is not an image, the same as a failed
            // download.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // Any failure, a malformed URL included, only costs the logo.
            Logger.warn("FactoryNewsService", "logo " + logoUrl + ": " + e);
            return null;
        }
    }
}
