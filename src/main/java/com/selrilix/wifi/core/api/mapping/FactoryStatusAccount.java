/*
 * Describes the account in a factory status: mobile, user type, site, plan name, traffic counts as
 * long values, hours left and an upgradable flag.
 */
package com.selrilix.wifi.core.api.mapping;

public class FactoryStatusAccount {

    public String mobile;
    public String user_type;
    public int site_id;
    public String current_bandwidth_plan_name;
    public long traffic_left;
    public long current_month_traffic;
    public int hours_left;
    public boolean upgradable;
}
