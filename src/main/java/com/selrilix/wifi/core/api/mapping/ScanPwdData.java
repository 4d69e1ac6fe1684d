/*
 * Holds a version, a count and a list of password strings.
 */
package com.selrilix.wifi.core.api.mapping;

import java.util.List;

public class ScanPwdData {

    public int version;
    public int count;
    public List<String> passwords;
}
