/*
 * Starts a factory news request. requestFactoryNews reads the site id from a new SiteRecorder and
 * passes that same recorder into FactoryNewsCallback, which later records the request time from
 * the reply.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.util.AppUtils;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.core.api.FactoryNewsApi;

public class FactoryNewsManager {
    private static final FactoryNewsManager instance = new FactoryNewsManager();
    private FactoryNewsApi api;

    private FactoryNewsManager(){
        api = new FactoryNewsApi();
    }

    public static FactoryNewsManager getInstance(){
        return instance;
    }

    private String getChannelId() {
        String channelId = AppUtils.getChannel();
        // A missing channel is sent as an empty string instead of null.
        return channelId == null ? "" : channelId;
    }

    public void requestFactoryNews(){
        SiteRecorder siteRecord = new SiteRecorder();
        String siteId = siteRecord.getSiteId();
        FactoryNewsApi api = new FactoryNewsApi();
        api.requestNews(getChannelId(), siteId, new FactoryNewsCallback(this, siteRecord));
    }
}
