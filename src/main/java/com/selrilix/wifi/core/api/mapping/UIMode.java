/*
 * Holds four string lists, one each for money, wifi, screen and screen_noapp.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class UIMode {
    public List<String> money;
    public List<String> wifi;
    public List<String> screen;
    public List<String> screen_noapp;
}
