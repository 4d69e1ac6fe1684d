package com.selrilix.wifi.common.utils;

public class StringUtils {

    /**
     * Null and "" are empty; a blank string is not.
     */
    public static boolean isEmpty(String str) {
        // The null test has to come first, because length() on null would throw.
        return str == null || str.length() == 0;
    }
}
