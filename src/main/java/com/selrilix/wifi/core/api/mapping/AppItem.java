/*
 * Describes one app entry used by both AppData and RecommendData, with package, version and a
 * collected flag.
 */
package com.selrilix.wifi.core.api.mapping;

public class AppItem {

    public int id;
    public String icon;
    public String url;
    public String name;
    public int version_code;
    public String package_name;
    public String description;
    public boolean collected_point;
}
