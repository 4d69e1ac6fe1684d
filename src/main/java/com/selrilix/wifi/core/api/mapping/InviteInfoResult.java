/*
 * Response wrapper whose data payload is left as a plain Object.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteInfoResult {

    public boolean ok;
    public Object data;
    public String reason;
}
