/*
 * Wraps a FileUploadData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class FileUploadResult {

    public boolean ok;
    public FileUploadData data;
    public String reason;
}
