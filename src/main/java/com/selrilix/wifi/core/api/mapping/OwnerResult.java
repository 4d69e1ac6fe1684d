/*
 * Reports whether the owner changed and the point change, as the payload of CheckWifiOwnerResult.
 */
package com.selrilix.wifi.core.api.mapping;

public class OwnerResult {

    public boolean owner_changed;
    public float change_point;
}
