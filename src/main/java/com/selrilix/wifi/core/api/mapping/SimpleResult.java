/*
 * Carries only an ok flag and a reason, for results that have no payload.
 */
package com.selrilix.wifi.core.api.mapping;

public class SimpleResult {

    public boolean ok;
    public String reason;
}
