/*
 * Holds an integer total along with the list of MessageItem entries.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class MessageData {

    public int total;
    public List<MessageItem> messages;
}
