/*
 * Holds the list of FactoryWifiItem entries in its specs field.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class FactoryWifiData {

    public List<FactoryWifiItem> specs;
}
