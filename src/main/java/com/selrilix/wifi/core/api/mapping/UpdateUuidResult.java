/*
 * Response wrapper whose data payload is an untyped Object.
 */
package com.selrilix.wifi.core.api.mapping;

public class UpdateUuidResult {

    public boolean ok;
    public Object data;
    public String reason;
}
