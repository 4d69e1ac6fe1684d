package com.selrilix.wifi.common.utils;

import java.util.Locale;

public class MacUtils {

    /**
     * "AA:BB:CC:DD:EE:FF" or "aa-bb-cc-dd-ee-ff" gives "aabbccddeeff". Anything that is not 12 hex
     * digits once the separators are gone gives "".
     */
    public static String normalize(String mac) {
        if (mac == null) {
            return "";
        }
        // Colons, hyphens and whitespace are stripped; Locale.US keeps lower-casing independent of
        // the device language.
        String hex = mac.replaceAll("[:\\-\\s]", "").toLowerCase(Locale.US);
        return hex.matches("[0-9a-f]{12}") ? hex : "";
    }
}
