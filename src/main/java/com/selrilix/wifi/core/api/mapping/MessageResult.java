/*
 * Wraps a MessageData payload with an ok flag and a reason string.
 */
package com.selrilix.wifi.core.api.mapping;

public class MessageResult {

    public boolean ok;
    public MessageData data;
    public String reason;
}
