/*
 * Wraps a DownloadManagerData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class DownloadManagerResult {

    public boolean ok;
    public DownloadManagerData data;
    public String reason;
}
