/*
 * Wraps an AppData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class AppResult {

    public boolean ok;
    public AppData data;
    public String reason;
}
