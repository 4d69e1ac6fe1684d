package com.selrilix.wifi.core.api;

import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.api.mapping.FactoryWifiData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FactoryWifiClient {

    /**
     * Asks which of the "bssid##ssid" entries are factory access points, and their names and
     * sites.
     */
    public void requestFactoryWifiList(List<String> wifiInfoList, FactoryWifiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The whole list goes in one form field as a JSON array, e.g. ["00aabbccddee##Lab"]; a
        // null list is sent as "null".
        params.put("wifi_info", ApiClient.gson.toJson(wifiInfoList));
        ApiClient.request("/api/factory/wifi_list", params, FactoryWifiData.class, callback);
    }
}
