/*
 * One nearby network with SSID, nick, avatar, category, integer distance, and lat and lng held as
 * strings.
 */
package com.selrilix.wifi.core.api.mapping;

public class NearbyItem {

    public String avatar_url;
    public int category_id;
    public int distance;
    public String lat;
    public String lng;
    public String location;
    public String nick;
    public String ssid;
}
