/*
 * One app in UserAppData with id, icon, url, version, name, package and points.
 */
package com.selrilix.wifi.core.api.mapping;

public class UserAppItem {

    public int id;
    public String icon;
    public String url;
    public int version_code;
    public String name;
    public String package_name;
    public float points;
}
