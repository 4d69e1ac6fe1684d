package com.selrilix.wifi.core.api.mapping;

/**
 * One entry of WifiKeyData.wifi_available; the client reads none of its fields.
 */
public class WifiKeyItem {
}
