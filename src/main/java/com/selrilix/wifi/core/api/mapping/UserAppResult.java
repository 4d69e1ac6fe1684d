/*
 * Wraps a UserAppData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class UserAppResult {

    public boolean ok;
    public UserAppData data;
    public String reason;
}
