/*
 * Wraps an InviteStatusData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteStatusResult {

    public boolean ok;
    public InviteStatusData data;
    public String reason;
}
