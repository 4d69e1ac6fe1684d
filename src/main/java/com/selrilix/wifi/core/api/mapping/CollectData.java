/*
 * Holds the point change from a collect, a first-collect flag and two bonus amounts.
 */
package com.selrilix.wifi.core.api.mapping;

public class CollectData {

    public float point_change;
    public boolean first_collecting;
    public float activation_bonus;
    public float first_install_bonus;
}
