/*
 * Holds an access token and an openid string, with no ok or reason fields.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteWXTokenResult {

    public String access_token;
    public String openid;
}
