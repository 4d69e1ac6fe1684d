/*
 * Wraps an AppDownloadData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class AppDownloadResult {

    public boolean ok;
    public AppDownloadData data;
    public String reason;
}
