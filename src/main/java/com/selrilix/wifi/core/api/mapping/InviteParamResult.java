/*
 * Wraps an InviteParamData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteParamResult {

    public boolean ok;
    public InviteParamData data;
    public String reason;
}
