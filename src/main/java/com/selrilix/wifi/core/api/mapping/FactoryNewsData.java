/*
 * Serializable news batch with request time, URL format, site logo and name, and a list of
 * FactoryNewsItem, which is also Serializable.
 */
package com.selrilix.wifi.core.api.mapping;

import java.io.Serializable;
import java.util.List;

public class FactoryNewsData implements Serializable {

    public String request_time;
    public String url_format;
    public String site_logo;
    public String site_name;
    public List<FactoryNewsItem> notify_list;
}
