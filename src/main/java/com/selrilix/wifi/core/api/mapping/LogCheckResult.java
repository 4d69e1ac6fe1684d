/*
 * Wraps a LogCheckData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class LogCheckResult {
    public boolean ok;
    public LogCheckData data;
    public String reason;
}
