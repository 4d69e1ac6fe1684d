/*
 * Holds the total point and the amounts earned by screen side and from tudi.
 */
package com.selrilix.wifi.core.api.mapping;

public class MoneyDetailData {

    public float total_point;
    public float screen_right_earned;
    public float screen_left_earned;
    public float total_tudi_earend;
}
