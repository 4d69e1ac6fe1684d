/*
 * One message made of a content string and a long timestamp.
 */
package com.selrilix.wifi.core.api.mapping;

public class MessageItem {

    public long timestamp;
    public String content;
}
