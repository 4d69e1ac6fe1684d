/*
 * Registers itself for the local login-finished broadcast and then starts the hardware login; when
 * the broadcast arrives it unregisters and sends the page the account JSON through the callback.
 */
package com.selrilix.wifi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selrilix.wifi.WifiApplication;
import com.selrilix.wifi.controller.LoginManager;

/**
 * Logs the device in and, when the login-finished broadcast comes, gives the page the account.
 */
class HwUserLoginRunnable extends BroadcastReceiver implements Runnable {
    final CommunicateJs js;
    private final String callback;

    HwUserLoginRunnable(CommunicateJs js, String callback) {
        this.js = js;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Registering before the login starts keeps a quick finish broadcast from being missed.
        WifiApplication.getLocalBroadcastMgr().registerReceiver(this, new IntentFilter("com.selrilix.wifi.broadcast.login.finish"));
        LoginManager.getInstance().loginWithHardware();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unregistering first means each run answers a single broadcast.
        WifiApplication.getLocalBroadcastMgr().unregisterReceiver(this);
        js.activity.callJs(callback, AccountInfoRunnable.accountJson());
    }
}
