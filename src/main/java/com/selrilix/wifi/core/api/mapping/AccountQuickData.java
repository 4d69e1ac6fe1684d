package com.selrilix.wifi.core.api.mapping;

/**
 * Guest login reply: the device's user, its bound mobile ("" when none) and the new session.
 */
public class AccountQuickData {

    /**
     * Gson matches these field names to the JSON keys, so renaming a field stops it from being
     * filled.
     */
    public long hwuser_id;
    public String mobile;
    public String session_id;
}
