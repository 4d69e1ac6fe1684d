/*
 * Its value() is this device's MAC address from DeviceInfo, put into FactoryWifiChecker's format,
 * and it is read each time value() is called.
 */
package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.common.utils.DeviceInfo;
import com.selrilix.wifi.util.FactoryWifiChecker;

class StationMacRunnable extends CallbackRunnable {

    StationMacRunnable(CommunicateJs js, String callback) {
        super(js, callback);
    }

    @Override
    String value() {
        return FactoryWifiChecker.formatMacAddress(DeviceInfo.getMacAddress(js.activity));
    }
}
