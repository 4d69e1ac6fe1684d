/*
 * Carries a single logopen flag as the payload of LogCheckResult.
 */
package com.selrilix.wifi.core.api.mapping;

public class LogCheckData {
    public boolean logopen;
}
