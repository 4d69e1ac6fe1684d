/*
 * Describes one managed app with points and a status string, with the same fields as
 * UncollectedItem.
 */
package com.selrilix.wifi.core.api.mapping;

public class DownloadManagerItem {

    public int id;
    public String name;
    public String icon;
    public String package_name;
    public int version_code;
    public float points;
    public String url;
    public String status;

}
