/*
 * Sends the page the device id from DeviceIdUtils through the callback.
 */
package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.util.DeviceIdUtils;

class HwIdRunnable extends CallbackRunnable {

    HwIdRunnable(CommunicateJs js, String callback) {
        super(js, callback);
    }

    @Override
    String value() {
        return DeviceIdUtils.getDeviceId(js.activity);
    }
}
