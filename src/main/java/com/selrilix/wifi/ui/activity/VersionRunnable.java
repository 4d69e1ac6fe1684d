/*
 * Its value() is the app's version name from AppUtils, read each time value() is called.
 */
package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.util.AppUtils;

class VersionRunnable extends CallbackRunnable {

    VersionRunnable(CommunicateJs js, String callback) {
        super(js, callback);
    }

    @Override
    String value() {
        return AppUtils.getVersionName();
    }
}
