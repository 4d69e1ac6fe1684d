/*
 * Wraps an InviteSummaryData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteSummaryResult {

    public boolean ok;
    public InviteSummaryData data;
    public String reason;
}
