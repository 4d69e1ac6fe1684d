/*
 * Holds an integer count and integer points.
 */
package com.selrilix.wifi.core.api.mapping;

public class OtherInviteData {

    public int count;
    public int points;
}
