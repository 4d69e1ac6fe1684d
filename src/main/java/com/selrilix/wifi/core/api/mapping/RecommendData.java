/*
 * Holds a bonus, a long version and an AppItem list, sharing AppItem with AppData.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class RecommendData {

    public float bonus;
    public long version;
    public List<AppItem> apps;
}
