/*
 * Wraps a FactoryAuthData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryAuthResult {

    public boolean ok;
    public FactoryAuthData data;
    public String reason;
}
