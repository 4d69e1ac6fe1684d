/*
 * Wraps a FactoryWifiData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryWifiResult {

    public boolean ok;
    public FactoryWifiData data;
    public String reason;
}
