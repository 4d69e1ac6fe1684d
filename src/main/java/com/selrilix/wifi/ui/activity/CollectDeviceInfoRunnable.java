/*
 * Builds the JSON that CallbackRunnable hands to the page's callback: the device id, model, OS
 * version, MAC address, app version name and channel. The device id and MAC are read with the
 * activity as context.
 */
package com.selrilix.wifi.ui.activity;

import com.google.gson.JsonObject;
import com.selrilix.wifi.common.utils.DeviceInfo;
import com.selrilix.wifi.util.AppUtils;
import com.selrilix.wifi.util.DeviceIdUtils;

/**
 * Gives the page the device's description as JSON.
 */
class CollectDeviceInfoRunnable extends CallbackRunnable {

    CollectDeviceInfoRunnable(CommunicateJs js, String callback) {
        super(js, callback);
    }

    @Override
    String value() {
        JsonObject info = new JsonObject();
        info.addProperty("hw_id", DeviceIdUtils.getDeviceId(js.activity));
        info.addProperty("hw_modal", DeviceInfo.getModel());
        info.addProperty("os_version", DeviceInfo.getOsVersion());
        info.addProperty("mac", DeviceInfo.getMacAddress(js.activity));
        info.addProperty("app_version", AppUtils.getVersionName());
        info.addProperty("channel", AppUtils.getChannel());
        return info.toString();
    }
}
