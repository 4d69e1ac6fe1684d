/*
 * Sends one screen-state report per call, with the device id and the current session, through
 * ApiClient's worker thread.
 */
package com.selrilix.wifi.core.api;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.session.SessionManager;
import com.selrilix.wifi.util.DeviceIdUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the phone's screen state to the server: 1 on, 0 off.
 */
public class StatusReporter {

    public void report(int status, FactoryWifiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("status", String.valueOf(status));
        params.put("hw_id", DeviceIdUtils.getDeviceId(WifiApplication.getContext()));
        params.put("session_id", SessionManager.getInstance().getSession());
        // With no data class, onResult always gets null data. A null callback still sends the
        // report but handles no answer.
        ApiClient.request("/api/status/screen", params, null, callback);
    }
}
