/*
 * Share parameters for one article: id, URL, title, summary and a list of image strings.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class NewsShareParamsData {

    public String article_url;
    public String summary;
    public String title;
    public int id;
    public List<String> img_list;
}
