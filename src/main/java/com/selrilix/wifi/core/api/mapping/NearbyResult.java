/*
 * Wraps a NearbyData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class NearbyResult {

    public boolean ok;
    public NearbyData data;
    public String reason;
}
