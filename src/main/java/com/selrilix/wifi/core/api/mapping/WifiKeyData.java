/*
 * Holds a city code, a count and a list of WifiKeyItem entries.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class WifiKeyData {

    public int city_code;
    public int count;
    public List<WifiKeyItem> wifi_available;
}
