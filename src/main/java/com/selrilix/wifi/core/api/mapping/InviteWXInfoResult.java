/*
 * Holds a nickname and a head image URL, with no ok or reason fields.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteWXInfoResult {

    public String nickname;
    public String headimgurl;
}
