/*
 * Pairs a boolean status with a nick string for one channel.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteStatusItem {

    public boolean status;
    public String nick;
}
