/*
 * Wraps a FactoryNewsData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryNewsResult {

    public boolean ok;
    public FactoryNewsData data;
    public String reason;
}
