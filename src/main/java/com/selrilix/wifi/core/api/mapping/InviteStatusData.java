/*
 * Holds one InviteStatusItem each for the weixin and qq channels.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteStatusData {

    public InviteStatusItem weixin;
    public InviteStatusItem qq;
}
