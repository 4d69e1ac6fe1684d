/*
 * Wraps a RecommendData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class RecommendResult {

    public boolean ok;
    public RecommendData data;
    public String reason;
}
