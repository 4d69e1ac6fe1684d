package com.selrilix.wifi.common.utils;

/**
 * Security of an access point as its scan capabilities describe it.
 */
public enum SecurityType {
    /**
     * Reordering these changes each value's ordinal; renaming changes name() and valueOf.
     */
    OPEN, WEP, WPA, EAP
}
