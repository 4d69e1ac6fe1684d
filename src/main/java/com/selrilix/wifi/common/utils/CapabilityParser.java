/*
 * Turns scan capability strings into a security type and builds, finds and removes the platform's
 * saved Wi-Fi configurations by network name. SSIDs are compared without surrounding quotes and
 * stored with them, so callers pass plain names. createConfiguration looks the network up in the
 * latest scan results to choose open, WEP or WPA-PSK settings, and only returns the configuration
 * without adding it to the manager. The current SSID and BSSID are read from the connectivity and
 * Wi-Fi services.
 */
package com.selrilix.wifi.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Reads access point capabilities and manages the platform's Wi-Fi configurations.
 */
public class CapabilityParser {

    /**
     * "[WPA2-PSK-CCMP][ESS]" gives WPA, "[WPA2-EAP-CCMP]" EAP, "[WEP]" WEP, anything else OPEN.
     */
    public static SecurityType parse(String capabilities) {
        if (capabilities == null) {
            return SecurityType.OPEN;
        }
        // EAP is tested before WPA because enterprise strings also contain WPA, as in
        // [WPA2-EAP-CCMP].
        if (capabilities.contains("EAP")) {
            return SecurityType.EAP;
        }
        // RSN and SAE map to WPA as well, so those networks get a pre-shared-key configuration.
        if (capabilities.contains("WPA") || capabilities.contains("RSN") || capabilities.contains("SAE")) {
            return SecurityType.WPA;
        }
        // WEP only counts when no WPA marker was found, so a string with both resolves to WPA.
        if (capabilities.contains("WEP")) {
            return SecurityType.WEP;
        }
        return SecurityType.OPEN;
    }

    public static boolean openWifi(Context context, WifiManager wifiManager) {
        // setWifiEnabled is only called when Wi-Fi is off, and its result becomes the answer.
        return wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true);
    }

    public static WifiConfiguration findConfiguration(WifiManager wifiManager, String unquotedSsid) {
        // A null list, which the platform can return, is treated as no match.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // The first match wins; quoted and unquoted names compare equal.
                if (config.SSID != null && sameSsid(config.SSID, unquotedSsid)) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * The key management follows the capabilities of the scanned access point of that SSID (and
     * BSSID when given). An SSID not in the scan results counts as WPA with a password, open
     * without. A secured network without a password gives null.
     */
    public static WifiConfiguration createConfiguration(WifiManager wifiManager, String unquotedSsid, String password, String apMac) {
        // Guess used when the network is missing from the scan: a password implies WPA, none
        // implies open.
        SecurityType type = StringUtils.isEmpty(password) ? SecurityType.OPEN : SecurityType.WPA;
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // With an apMac the entry must also have the same BSSID once both pass through
                // MacUtils.normalize; without one, the first entry with that SSID decides.
                if (sameSsid(result.SSID, unquotedSsid)
                        && (StringUtils.isEmpty(apMac) || MacUtils.normalize(apMac).equals(MacUtils.normalize(result.BSSID)))) {
                    type = parse(result.capabilities);
                    break;
                }
            }
        }
        // Example: the scan shows [WPA2-PSK-CCMP] and the password is empty, so null is returned;
        // the same SSID absent from the scan with an empty password gives an open configuration.
        if (type != SecurityType.OPEN && StringUtils.isEmpty(password)) {
            return null;
        }

        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoteSsid(unquotedSsid);
        if (type == SecurityType.OPEN) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (type == SecurityType.WEP) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            // A hex key of 10, 26 or 58 digits goes in as it is, any other key as text.
            config.wepKeys[0] = password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}") ? password : "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // The passphrase is wrapped in quotes because the platform reads an unquoted value as
            // a hex key.
            config.preSharedKey = "\"" + password + "\"";
        }
        return config;
    }

    public static void removeFailedConfig(WifiManager wifiManager, String unquotedSsid, String apMac) {
        forgetConfiguration(wifiManager, unquotedSsid);
    }

    public static boolean forgetConfiguration(WifiManager wifiManager, String unquotedSsid) {
        WifiConfiguration config = findConfiguration(wifiManager, unquotedSsid);
        if (config == null) {
            return false;
        }
        // saveConfiguration runs even when removal fails, and the return value reports only the
        // removal.
        boolean removed = wifiManager.removeNetwork(config.networkId);
        wifiManager.saveConfiguration();
        return removed;
    }

    public static boolean sameSsid(String ssid1, String ssid2) {
        // A null on either side never matches; otherwise "\"Home\"" and "Home" are equal.
        return ssid1 != null && ssid2 != null && unquoteSsid(ssid1).equals(unquoteSsid(ssid2));
    }

    public static String quoteSsid(String ssid) {
        if (ssid == null) {
            return null;
        }
        // A name already wrapped in quotes is kept, so quoting twice is harmless: "Home" and
        // "\"Home\"" both give "\"Home\"". A lone quote character is wrapped, because the length
        // check needs more than 1.
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid : "\"" + ssid + "\"";
    }

    private static String unquoteSsid(String ssid) {
        // Strips one pair only; the length check keeps a lone quote character as it is.
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * The unquoted SSID of the connected Wi-Fi network, or null when Wi-Fi is not connected.
     */
    public static String getCurrentSsid(ConnectivityManager connectivityManager, WifiManager wifiManager) {
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing or disconnected Wi-Fi network info gives null before the connection info is
        // read.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo == null ? null : wifiInfo.getSSID();
        // Empty names and the platform's UNKNOWN_SSID placeholder both give null.
        if (StringUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return null;
        }
        return unquoteSsid(ssid);
    }

    public static String getCurrentSsid(Context context) {
        return getCurrentSsid((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE),
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE));
    }

    /**
     * BSSID of the connected access point, as the platform gives it, or null.
     */
    public static String getRouterMac(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Returned as the platform gives it, without normalizing.
        return wifiInfo == null ? null : wifiInfo.getBSSID();
    }
}
