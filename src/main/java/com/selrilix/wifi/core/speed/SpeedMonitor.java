package com.selrilix.wifi.core.speed;

import com.google.gson.JsonObject;
import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.common.utils.Logger;
import com.selrilix.wifi.controller.ConfigProvider;
import com.selrilix.wifi.core.api.ApiClient;
import com.selrilix.wifi.core.api.mapping.Config;
import com.selrilix.wifi.core.api.mapping.FactoryStatusData;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.util.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server how much of the site's bandwidth the user is using.
 */
public class SpeedMonitor {

    /**
     * The utilisation in percent, 0 to 100, or -1 when the server cannot tell. Blocks the
     * calling thread for the request.
     */
    public int measureSpeed() {
        Map<String, String> params = new HashMap<String, String>();
        // Missing ids are sent as "" rather than left out.
        params.put("session_id", SessionManager.getInstance().getSession());
        params.put("site_id", SessionManager.getSiteSession().getSiteId());
        params.put("hw_id", DeviceIdUtils.getDeviceId(WifiApplication.getContext()));
        try {
            JsonObject envelope = ApiClient.post("/api/factory/status", params);
            FactoryStatusData status = ApiClient.data(envelope, FactoryStatusData.class);
            // ok false gives -1 even when data parsed. A missing "ok" throws and also ends in -1.
            if (!envelope.get("ok").getAsBoolean() || status == null) {
                return -1;
            }
            // Without an account block the previous usage text stays.
            if (status.account != null) {
                SessionManager.getSiteSession().setUsageText(status.account.current_bandwidth_plan_name);
            }
            // Rounded and clamped to 0–100: 37.6 gives 38, 120 gives 100, a negative value gives
            // 0.
            return Math.max(0, Math.min(100, Math.round(status.bandwidth_utilization)));
        } catch (Exception e) {
            Logger.warn("SpeedMonitor", "measureSpeed failed: " + e);
            return -1;
        }
    }

    /**
     * Milliseconds between two measurements: the config's factory_user_status_interval in
     * seconds, 10 s without it.
     */
    public long getCheckInterval() {
        Config config = new ConfigProvider().getConfig();
        if (config != null && config.factory_user_status_interval > 0) {
            // 15 s gives 15000 ms. Zero, negative or no config falls back to 10 s. 1000L keeps the
            // product a long.
            return config.factory_user_status_interval * 1000L;
        }
        return 10000L;
    }
}
