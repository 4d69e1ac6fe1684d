/*
 * Names one access point by nick and MAC, together with its site name and id.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryWifiItem {

    public String ap_nick;
    public String site_name;
    public int site_id;
    public String ap_mac;
}
