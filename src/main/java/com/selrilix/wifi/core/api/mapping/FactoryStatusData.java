/*
 * Holds bandwidth utilization, an auth code and the FactoryStatusAccount details.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryStatusData {

    public float bandwidth_utilization;
    public int authcode;
    public FactoryStatusAccount account;
}
