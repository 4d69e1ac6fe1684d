/*
 * Wraps a ClientUpdateData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class ClientUpdateResult {

    public boolean ok;
    public ClientUpdateData data;
    public String reason;
}
