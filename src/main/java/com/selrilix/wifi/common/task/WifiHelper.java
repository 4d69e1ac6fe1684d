package com.selrilix.wifi.common.task;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Keeps the Wi-Fi radio awake while the app scans and connects.
 */
public class WifiHelper {

    private static WifiManager.WifiLock wifiLock = null;

    public static synchronized void init(Context context) {
        if (wifiLock == null) {
            // The application context keeps the lock from holding on to an activity.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "selrilix-wifi");
            // Not reference counted, so one release undoes any number of acquires. The isHeld
            // check in prepare then just skips repeats.
            wifiLock.setReferenceCounted(false);
        }
    }

    /**
     * Called before each scan or connect; works without an earlier init.
     */
    public static synchronized void prepare(Context context) {
        init(context);
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }
}
