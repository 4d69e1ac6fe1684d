/*
 * Holds two float point values, one for shared wifi and one for unshared wifi.
 */
package com.selrilix.wifi.core.api.mapping;

public class AppInstallPoint {

    public float wifi_shared;
    public float wifi_unshared;
}
