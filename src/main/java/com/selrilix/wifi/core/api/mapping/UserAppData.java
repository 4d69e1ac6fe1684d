/*
 * Splits UserAppItem entries into a collected list and an uncollected list.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class UserAppData {

    public List<UserAppItem> collected;
    public List<UserAppItem> uncollected;

}
