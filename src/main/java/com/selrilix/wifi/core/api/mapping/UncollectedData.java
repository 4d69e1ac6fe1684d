/*
 * Holds the list of UncollectedItem entries.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class UncollectedData {

    public List<UncollectedItem> apps;
}
