package com.selrilix.wifi.ui.activity;

import com.selrilix.wifi.controller.LoginManager;

/**
 * Started by MainActivity on a worker thread: logs the device in as a guest.
 */
class ManagerInitListener implements Runnable {
    final MainActivity activity;

    ManagerInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same hardware login as HwUserLoginRunnable, but nothing waits for its finish broadcast.
        LoginManager.getInstance().loginWithHardware();
    }
}
