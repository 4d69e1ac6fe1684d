/*
 * Holds the SSID and BSSID of the network a connect call is working on; ssid is stored as returned
 * by CapabilityParser.quoteSsid.
 */
package com.selrilix.wifi.core.connect;

import com.selrilix.wifi.common.utils.CapabilityParser;

class ConnectingAp {

    String ssid;
    String bssid;

    private ConnectingAp() {
    }

    public static ConnectingAp create(String unquotedSsid, String bssid) {
        ConnectingAp ap = new ConnectingAp();
        ap.ssid = CapabilityParser.quoteSsid(unquotedSsid);
        ap.bssid = bssid;
        return ap;
    }

}
