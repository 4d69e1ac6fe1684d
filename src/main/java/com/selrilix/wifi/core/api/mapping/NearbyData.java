/*
 * Paging values (page, page size, total) with a list of NearbyItem entries.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class NearbyData {

    public int page;
    public int page_size;
    public int total;
    public List<NearbyItem> wifi_available;
}
