/*
 * Groups a list of AppItem entries with install point values and a total held as text.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class AppData {

    public String total;
    public AppInstallPoint install_points;
    public List<AppItem> apps;
}
