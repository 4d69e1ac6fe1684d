/*
 * Wraps an InviteMasterData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteMasterResult {

    public boolean ok;
    public InviteMasterData data;
    public String reason;
}
