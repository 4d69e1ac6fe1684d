/*
 * Holds tudi and tusun counts along with total, tudi and tusun earned points.
 */
package com.selrilix.wifi.core.api.mapping;

public class InviteSummaryData {

    public int tudi_count;
    public int tusun_count;
    public float total_earned_point;
    public float tudi_earned_point;
    public float tusun_earned_point;
}
