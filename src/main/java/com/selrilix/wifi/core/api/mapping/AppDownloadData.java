/*
 * Carries one download key string as the payload of AppDownloadResult.
 */
package com.selrilix.wifi.core.api.mapping;

public class AppDownloadData {

    public String download_key;
}
