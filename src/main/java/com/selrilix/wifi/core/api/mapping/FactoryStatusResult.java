/*
 * Wraps a FactoryStatusData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryStatusResult {

    public boolean ok;
    public FactoryStatusData data;
    public String reason;
}
