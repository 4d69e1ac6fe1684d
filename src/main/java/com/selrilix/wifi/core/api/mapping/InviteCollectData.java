/*
 * Holds a point change, a user name and a notice message, the same fields as InviteRewardData.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteCollectData {

    public float point_change;
    public String user_name;
    public String notice_msg;

}
