/*
 * One Serializable news entry with an id, title and summary, held in FactoryNewsData.
 */
package com.selrilix.wifi.core.api.mapping;

import java.io.Serializable;

public class FactoryNewsItem implements Serializable {

    public int id;
    public String summary;
    public String title;
}
