/*
 * Holds an experiment id with an invite URL, a title and a description.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteParamData {

    public int experiment_id;
    public String invite_url;
    public String title;
    public String description;
}
