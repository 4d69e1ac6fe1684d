/*
 * Wraps a MoneyDetailData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class MoneyDetailResult {

    public boolean ok;
    public MoneyDetailData data;
    public String reason;
}
