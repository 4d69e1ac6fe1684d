/*
 * Holds an integer auth value and a station MAC string.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryAuthData {

    public int auth;
    public String station_mac;
}
