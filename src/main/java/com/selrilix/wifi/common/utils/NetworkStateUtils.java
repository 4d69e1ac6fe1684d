/*
 * Answers two yes/no questions about connectivity from the platform's system services, treating a
 * missing service as no.
 */
package com.selrilix.wifi.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkStateUtils {

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // This checks only that the radio is switched on, not that the phone has joined a network.
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * True when some network is connected, Wi-Fi or mobile.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network gives null and so false; a network that is still connecting counts as
        // not connected.
        return info != null && info.isConnected();
    }
}
