/*
 * Holds client settings: contact phone and group, welcome URL, navigation, and two integer
 * interval values.
 */
package com.selrilix.wifi.core.api.mapping;

public class Config {

    public String service_phone;
    public String qq_group;
    public String factory_welcome_url;
    public String navigation;
    public int factory_user_status_interval;
    public int log_max_interval_mins;
}
