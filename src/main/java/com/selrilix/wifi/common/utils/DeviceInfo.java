/*
 * Reads the phone's identifiers (IMEI, Wi-Fi MAC, model and OS release) as strings that are never
 * null, with "" for unknown, so callers can concatenate or compare them without null checks.
 */
package com.selrilix.wifi.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {

    /**
     * "" when the platform does not hand out the IMEI.
     */
    public static String getImei(Context context) {
        // The try turns any failure of the lookup into "", such as a missing telephony service or
        // the SecurityException thrown without the phone-state permission.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The phone's Wi-Fi MAC as 12 lower-case hex digits, or "" when unknown.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service and a null connection info both end in "", as a malformed
        // address does.
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        // normalize also maps a null or malformed address to "", so only 12 hex digits or "" ever
        // leave this method.
        return info == null ? "" : MacUtils.normalize(info.getMacAddress());
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }
}
