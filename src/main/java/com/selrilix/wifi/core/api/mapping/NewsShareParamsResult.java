/*
 * Wraps a NewsShareParamsData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class NewsShareParamsResult {

    public boolean ok;
    public NewsShareParamsData data;
    public String reason;
}
