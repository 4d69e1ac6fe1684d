/*
 * Holds a nickname and two figure URL strings, with no ok or reason fields.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteQQResult {

    public String nickname;
    public String figureurl_2;
    public String figureurl_qq_2;
}
