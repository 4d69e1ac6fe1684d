package com.selrilix.wifi.core.api;

import com.selrilix.wifi.core.api.callback.FactoryWifiCallback;
import com.selrilix.wifi.core.api.mapping.AccountQuickData;
import com.selrilix.wifi.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginApi {

    /**
     * Guest login of this device: the server answers with its user and a new session.
     */
    public void loginByHardware(String hwId, FactoryWifiCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // A null hwId goes out as an empty value.
        params.put("hw_id", hwId);
        params.put("app_version", AppUtils.getVersionName());
        params.put("channel", AppUtils.getChannel());
        // When ok is true, onResult gets an AccountQuickData as its data, or null if the reply had
        // none.
        ApiClient.request("/api/login/hardware", params, AccountQuickData.class, callback);
    }
}
