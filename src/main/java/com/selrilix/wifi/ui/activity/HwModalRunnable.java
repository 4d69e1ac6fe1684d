/*
 * Sends the page the device model from DeviceInfo.getModel through the callback.
 */
package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.common.utils.DeviceInfo;

class HwModalRunnable extends CallbackRunnable {

    HwModalRunnable(CommunicateJs js, String callback) {
        super(js, callback);
    }

    @Override
    String value() {
        return DeviceInfo.getModel();
    }
}
