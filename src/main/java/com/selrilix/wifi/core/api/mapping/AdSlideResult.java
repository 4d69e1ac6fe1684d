/*
 * Pairs an ok flag with an AdSlideData payload and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class AdSlideResult {

    public boolean ok;
    public AdSlideData data;
    public String reason;
}
