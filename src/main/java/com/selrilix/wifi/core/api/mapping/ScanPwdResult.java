/*
 * Wraps a ScanPwdData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class ScanPwdResult {

    public boolean ok;
    public ScanPwdData data;
    public String reason;
}
