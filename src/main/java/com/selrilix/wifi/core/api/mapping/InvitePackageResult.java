/*
 * Wraps an InvitePackageData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class InvitePackageResult {

    public boolean ok;
    public InvitePackageData data;
    public String reason;
}
