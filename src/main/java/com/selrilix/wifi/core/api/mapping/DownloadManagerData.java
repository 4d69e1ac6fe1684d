/*
 * Holds today's and this week's benefit totals with a list of DownloadManagerItem entries.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class DownloadManagerData {

    public float today_benefit;
    public float week_benefit;
    public List<DownloadManagerItem> apps;
}
