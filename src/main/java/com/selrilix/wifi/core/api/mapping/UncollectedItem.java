/*
 * Describes one uncollected app with points and status, with fields that match DownloadManagerItem
 * one for one.
 */
package com.selrilix.wifi.core.api.mapping;

public class UncollectedItem {

    public int id;
    public String name;
    public String icon;
    public String package_name;
    public int version_code;
    public float points;
    public String url;
    public String status;
}
