package com.selrilix.wifi.core.api;

import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.api.mapping.FactoryNewsData;
import com.selrilix.wifi.core.session.storage.SiteRecorder;

import java.util.HashMap;
import java.util.Map;

public class FactoryNewsApi {

    /**
     * Asks for the site's news newer than the last request time recorded, all of it the first
     * time.
     */
    public void requestNews(String channel, String siteId, FactoryWifiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("site_id", siteId);
        // Read when the request is built. A null channel, site id or request time is sent as an
        // empty value.
        params.put("request_time", new SiteRecorder().getRequestTime());
        ApiClient.request("/api/factory/news", params, FactoryNewsData.class, callback);
    }
}
