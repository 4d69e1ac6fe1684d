/*
 * Listens for connectivity broadcasts while ConnectManager waits for a connection and turns them
 * into SSID polls through ConnectWaitHandler, which end by notifying a private monitor. The
 * receiver registers itself in its constructor, so each instance must be released with release
 * once the wait ends. The caller synchronizes on getMonitor and waits, and the handler's message
 * 10 calls notifyAll on that same object.
 */
package com.selrilix.wifi.core.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.selrilix.wifi.common.utils.CapabilityParser;
import com.selrilix.wifi.common.utils.Logger;

public class WaitConnectWifiReceiver extends BroadcastReceiver {

    public IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    Context context = null;

    Object monitor = null;
    String ssid = null;
    private int eventCount = 0;

    Handler handler = null;


    public WaitConnectWifiReceiver(Context context, Object monitor, String ssid) {
        this.context = context;
        this.monitor = monitor;
        this.ssid = ssid;
        this.context.registerReceiver(this, intentFilter);
    }


    public static WaitConnectWifiReceiver create(Context context, String ssid) {
        Object monitor = new Object();
        WaitConnectWifiReceiver receiver = new WaitConnectWifiReceiver(context, monitor, ssid);
        return receiver;
    }

    static boolean isCurrentSsid(Context context, String ssid) {
        String currentSsid = CapabilityParser.getCurrentSsid(context);
        return currentSsid == null ? false : CapabilityParser.sameSsid(ssid, currentSsid);
    }

    public Object getMonitor() {
        return monitor;
    }

    public void release() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
            Logger.warn("WaitConnectWifiReceiver", "release>>>e=" + e.toString());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // The first broadcast after registering is only counted and ignored; polling starts from
        // the second broadcast.
        if (0 == eventCount) {
            eventCount++;
            Logger.debug("WaitConnectWifiReceiver", "onReceive>>>First event, just return.");
            return;
        }

        // The handler is built on the first counted broadcast; a Handler created with no arguments
        // binds to the looper of the thread running onReceive.
        if (null == handler) {
            handler = new ConnectWaitHandler(this);
        }
        // Each new broadcast cancels pending checks and wake-ups and resets pollCount, which
        // restarts the poll cycle.
        handler.removeMessages(20);
        handler.removeMessages(10);
        ((ConnectWaitHandler) handler).pollCount = 0;

        // 无网络连接时延长等待时间
        boolean isDelayTimeLong = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        Logger.debug("WaitConnectWifiReceiver", "onReceive>>>isDelayTimeLong=" + isDelayTimeLong);

        // The first check comes 2000 ms after a broadcast reporting no connectivity, and 500 ms
        // after any other broadcast.
        handler.sendEmptyMessageDelayed(20, (isDelayTimeLong == true ? 2000 : 500));
    }


}
