/*
 * Wraps an OwnerResult payload, where most other result wrappers hold a type named with Data.
 */
package com.selrilix.wifi.core.api.mapping;

public class CheckWifiOwnerResult {

    public boolean ok;
    public OwnerResult data;
    public String reason;
}
