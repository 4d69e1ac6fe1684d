/*
 * After a login, refresh sends two requests with the same session, version and channel. The shared
 * onResult tells the two answers apart by the type of their data. A config is stored through
 * ConfigProvider and an update offer through SiteRecorder. A refused or failed call is only
 * logged, so the values stored earlier stay as they were.
 */
package com.selrilix.wifi.controller;

import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.core.api.ApiClient;
import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.api.mapping.ClientUpdateData;
import com.selrilix.wifi.core.api.mapping.Config;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.core.session.storage.SiteRecorder;
import com.selrilix.wifi.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the server's config and the newest client version after a login.
 */
public class RefreshManager implements FactoryWifiCallback {
    private static RefreshManager instance = null;

    public static RefreshManager getInstance() {
        if (instance == null) {
            instance = new RefreshManager();
        }
        return instance;
    }

    public void refresh() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_id", SessionManager.getInstance().getSession());
        params.put("version", AppUtils.getVersionName());
        params.put("channel", AppUtils.getChannel());
        // Both requests get the same map, which ApiClient only reads while encoding it.
        ApiClient.request("/api/config", params, Config.class, this);
        ApiClient.request("/api/client/update", params, ClientUpdateData.class, this);
    }

    @Override
    public void onResult(boolean ok, Object data, String reason) {
        // A refusal is checked before the type tests. Data of neither type, including null when
        // the envelope had none, is ignored.
        if (!ok) {
            Logger.warn("RefreshManager", "refresh refused: " + reason);
        } else if (data instanceof Config) {
            new ConfigProvider().saveConfig((Config) data);
        } else if (data instanceof ClientUpdateData) {
            ClientUpdateData update = (ClientUpdateData) data;
            new SiteRecorder().recordUpdate(update.version, update.http_url);
        }
    }

    @Override
    public void onFailure() {
        Logger.warn("RefreshManager", "refresh failed");
    }
}
