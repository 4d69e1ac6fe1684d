/*
 * Wraps an UncollectedData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class UncollectedResult {

    public boolean ok;
    public UncollectedData data;
    public String reason;
}
