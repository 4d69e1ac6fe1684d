package com.selrilix.wifi.core.data.model;

/**
 * One item of the security check. status: 3 not checked yet, 2 checking, 1 passed, 0 failed.
 */
public class CheckItem {

    public String name = "";
    /**
     * A new item starts as not checked; 0 means failed, not unset.
     */
    public int status = 3;
}
