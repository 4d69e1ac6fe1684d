/*
 * Holds a point change, a user name and a notice message for an invite reward.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteRewardData {

    public float point_change;
    public String user_name;
    public String notice_msg;
}
